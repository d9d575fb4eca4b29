/*
 * Resolves a SuspectsDAO for a namespace by asking the SuspectsDatabase factory for that
 * namespace's database, using the held Context.
 */
package com.braririx.app.di.app

import android.content.Context

import com.braririx.app.model.suspects.SuspectsDAO
import com.braririx.app.model.suspects.SuspectsDAOHolder
import com.braririx.app.model.suspects.SuspectsDatabase

class SuspectsDAOHolderImpl(
        private val context: Context
) : SuspectsDAOHolder {
    override fun get(namespace: String): SuspectsDAO {
        // Each get call does a new factory lookup, so any reuse of the database depends on the
        // factory.
        val suspectsDatabase = SuspectsDatabase.factory.get(context, namespace)
        return suspectsDatabase.suspectsDAO()
    }
}
