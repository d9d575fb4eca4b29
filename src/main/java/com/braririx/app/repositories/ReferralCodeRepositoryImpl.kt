/*
 * Derives the referral code from the injected account's server id.
 */
package com.braririx.app.repositories

import com.braririx.app.model.account.AccountInfo

import javax.inject.Inject

class ReferralCodeRepositoryImpl @Inject constructor(
        private val account: AccountInfo
) : ReferralCodeRepository {
    override fun get(): String {
        // Fixed prefix plus server id: serverId 42 yields "FR42".
        return "FR${account.serverId}"
    }
}
