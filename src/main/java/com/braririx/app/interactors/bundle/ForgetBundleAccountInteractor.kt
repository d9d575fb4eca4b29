/*
 * Contract for forgetting one bundled account; the Boolean reports the outcome.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.model.account.AccountInfo

interface ForgetBundleAccountInteractor {
    suspend fun executeSuspended(account: AccountInfo): Boolean
}
