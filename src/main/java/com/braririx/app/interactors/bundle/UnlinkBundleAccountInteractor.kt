/*
 * Contract for removing an account from the bundle by its id.
 */
package com.braririx.app.interactors.bundle

interface UnlinkBundleAccountInteractor {
    suspend fun executeSuspended(accountId: Long)
}
