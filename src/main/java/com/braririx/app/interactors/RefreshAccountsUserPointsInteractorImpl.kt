/*
 * Fetches points for all bundled users with one JS API call made through the current account's
 * namespace, then writes each entry to the points storage of the matching local account.
 * executeOnUI wraps this blocking work in a Completable that runs on the io scheduler and delivers
 * on ui, passing errors to the shared error handler before downstream sees them.
 */
package com.braririx.app.interactors

import com.braririx.app.di.scopes.AppScope
import com.braririx.app.factories.ApiFactory
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.UserPointsStorageFactory
import com.braririx.app.repositories.accounts.AccountsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider

import io.reactivex.Completable

import javax.inject.Inject

@AppScope
class RefreshAccountsUserPointsInteractorImpl @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val apiFactory: ApiFactory,
    private val errorsHandler: ErrorsHandler,
    private val userPointsStorageFactory: UserPointsStorageFactory,
    private val schedulersProvider: SchedulersProvider
) : RefreshAccountsUserPointsInteractor {

    override fun executeOnUI(): Completable {
        return Completable.create {
            try {
                // The disposal checks avoid emitting to a disposed emitter, so a cancelled
                // subscription receives no terminal event.
                if (it.isDisposed) return@create
                update()
                if (it.isDisposed) return@create
                it.onComplete()
            } catch (throwable: Throwable) {
                if (it.isDisposed) return@create
                it.onError(throwable)
            }
        }.doOnError(errorsHandler.rxHandler)
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
    }

    private fun update() {
        val jsMethodResult = apiFactory.create(accountsRepository.currentElseThrow.namespace)
            .callFunction(
                name = "getBundleUsersPoints"
            )
        // A non-ok result becomes an exception, which the catch in executeOnUI forwards to
        // onError.
        if (!jsMethodResult.isOk) {
            throw OtherJsMethodResultException(jsMethodResult)
        }
        val data = jsMethodResult.data

        data.getJSONArray("bundleUsersPoints").let { array ->
            for (i in 0 until array.length()) {
                val rawData = array.getJSONObject(i)

                val serverId = rawData.getLong("userId")

                // Entries whose userId matches no local account's serverId are skipped; if several
                // accounts match, only the first is written.
                accountsRepository.all.firstOrNull { it.serverId == serverId }?.let {
                    val storage = userPointsStorageFactory.of(it.namespace)
                    val points = UserPoints.ofRaw(rawData)
                    storage.pushBlocking(points)
                }
            }
        }
    }

    companion object {
        private const val TAG = "RefreshAccountsUserPointsInteractor"
    }
}
