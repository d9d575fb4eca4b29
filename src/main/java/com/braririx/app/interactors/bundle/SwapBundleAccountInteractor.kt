/*
 * Contract for switching the current bundled account; the Boolean reports the outcome.
 */
package com.braririx.app.interactors.bundle

import com.braririx.app.model.account.AccountInfo

interface SwapBundleAccountInteractor {
    suspend fun executeSuspended(account: AccountInfo): Boolean
}
