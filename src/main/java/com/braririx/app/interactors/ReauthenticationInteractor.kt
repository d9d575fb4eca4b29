/*
 * Declares a reactive reauthentication contract: prepare yields accounts paired with a flag plus
 * an updated marker, observeProgress streams the account being handled, update consumes a buffer,
 * and reauthenticate may throw RemoteException when called.
 */
package com.braririx.app.interactors

import android.os.RemoteException

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.UserData
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult

import io.reactivex.Observable
import io.reactivex.Single

interface ReauthenticationInteractor {
    fun prepare(): Single<PrepareResult>

    fun observeProgress(): Observable<Progress>

    fun update(buffer: ReauthenticationAccountsBuffer): Single<Unit>

    @Throws(RemoteException::class)
    fun reauthenticate(account: AccountInfo): Single<Triple<AccountInfo, UserData, JsMethodResult>>

    data class PrepareResult(
        val accounts: List<Pair<AccountInfo, Boolean>>,
        val updated: Boolean
    )

    data class Progress(val info: AccountInfo)
}
