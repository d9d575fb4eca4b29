/*
 * Supplies an AvailableReferralsDAO chosen by a namespace string.
 */
package com.braririx.app.storages.referrals

interface AvailableReferralsDAOHolder {

    fun get(namespace: String): AvailableReferralsDAO

}
