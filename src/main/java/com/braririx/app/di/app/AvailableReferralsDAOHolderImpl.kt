/*
 * Gets the referrals DAO for a namespace by asking the database factory for that namespace's
 * database, using the held Context, and taking the DAO from it.
 */
package com.braririx.app.di.app

import android.content.Context
import com.braririx.app.storages.referrals.AvailableReferralsDAO
import com.braririx.app.storages.referrals.AvailableReferralsDAOHolder
import com.braririx.app.storages.referrals.AvailableReferralsDatabase

class AvailableReferralsDAOHolderImpl(
    private val context: Context
) : AvailableReferralsDAOHolder {

    override fun get(namespace: String): AvailableReferralsDAO {
        return AvailableReferralsDatabase.factory.get(context, namespace).availableReferralsDAO()
    }
}
