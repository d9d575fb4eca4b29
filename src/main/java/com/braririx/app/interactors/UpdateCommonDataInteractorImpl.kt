/*
 * Refreshes account-scoped cached data: user points, access level properties, karma state,
 * accounts bundle state, client app properties and server properties. Each repository is asked to
 * refresh itself on the IO scheduler. Every data kind comes in three forms: a fire-and-forget
 * call, a Completable, and a UI variant that observes that Completable on the UI scheduler. Every
 * refresh subscription goes into one CompositeDisposable so that shutdown can cancel them all. A
 * companion flag allows only one live instance, so shutdown must be called before another instance
 * is constructed.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.repositories.common.valueRepository.NCommonRepository
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@AccountScope
class UpdateCommonDataInteractorImpl @Inject constructor(
    private val api: Api,
    private val schedulersProvider: SchedulersProvider,
    private val userPointsRepository: UserPointsRepository,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val accountsBundleStateRepository: AccountsBundleStateRepository,
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
    private val karmaStateRepository: KarmaStateRepository
) : UpdateCommonDataInteractor {
    /**
     * Holds every subscription made by bindSubscribe, including the eager ones started by the
     * Completable variants. Once shutdown disposes it, RxJava disposes anything added later
     * straight away.
     */
    private val disposables = CompositeDisposable()

    /**
     * By the time this returns, the refresh is already running. Only the completion signal is
     * moved to the UI scheduler.
     */
    override fun updateUserPointsCompletableUI() = updateUserPointsCompletable()
        .observeOn(schedulersProvider.ui)

    override fun updateUserPointsCompletable() =
        refreshAsCompletable(userPointsRepository, "UserPoints")

    /**
     * Returns at once, and the outcome reaches only the log callbacks.
     */
    override fun updateUserPoints() =
        refreshAsync(userPointsRepository, "UserPoints")

    override fun updateUserAccessLevelPropertiesCompletableUI() =
        updateUserAccessLevelPropertiesCompletable()
            .observeOn(schedulersProvider.ui)

    override fun updateUserAccessLevelPropertiesCompletable() =
        refreshAsCompletable(userAccessLevelPropertiesRepository, "UserAccessLevelProperties")

    override fun updateUserAccessLevelProperties() {
        refreshAsync(userAccessLevelPropertiesRepository, "UserAccessLevelProperties")
    }

    override fun updateKarmaStateCompletableUI() =
        updateKarmaStateCompletable()
            .observeOn(schedulersProvider.ui)

    override fun updateKarmaStateCompletable() =
        refreshAsCompletable(karmaStateRepository, "karmaState")

    override fun updateKarmaState() {
        refreshAsync(karmaStateRepository, "karmaState")
    }

    override fun updateAccountsBundleStateCompletableUI() =
        updateAccountsBundleStateCompletable()
            .observeOn(schedulersProvider.ui)

    override fun updateAccountsBundleStateCompletable() =
        refreshAsCompletable(accountsBundleStateRepository, "AccountsBundleState")

    override fun updateAccountsBundleState() {
        refreshAsync(accountsBundleStateRepository, "AccountsBundleState")
    }

    override fun updateClientAppPropertiesCompletableUI() =
        updateClientAppPropertiesCompletable()
            .observeOn(schedulersProvider.ui)

    /**
     * Client app properties use their own refresh overload that also takes the Api. With
     * trampoline as the second scheduler, results are handled on the thread that emits them.
     */
    override fun updateClientAppPropertiesCompletable() =
        clientAppPropertiesRepository.refresh(api, schedulersProvider.io, Schedulers.trampoline())
            .asConnectivityCompletable("ClientAppProperties")

    override fun updateClientAppProperties() {
        clientAppPropertiesRepository.refresh(api, schedulersProvider.io, Schedulers.trampoline())
            .bindSubscribe("ClientAppProperties")
    }

    override fun updateServerPropertiesCompletableUI() =
        updateServerPropertiesCompletable()
            .observeOn(schedulersProvider.ui)

    override fun updateServerPropertiesCompletable() =
        serverPropertiesRepository.refreshRx(api, schedulersProvider.io, Schedulers.trampoline())
            .asConnectivityCompletable("ServerProperties")

    override fun updateServerProperties() {
        serverPropertiesRepository.refreshRx(
            api = api,
            ioScheduler = schedulersProvider.io,
            uiScheduler = schedulersProvider.io
        )
            .bindSubscribe("ServerProperties")
    }

    /**
     * Starts the refresh immediately and keeps its disposable in disposables. Callers get no
     * result, and failures are only passed to the error log callback.
     */
    private fun <T: Serializable> refreshAsync(repository: NCommonRepository<T>, name: String) {
        repository.refresh(schedulersProvider.io, Schedulers.trampoline(), "UpdateCommonDataInteractor")
            .bindSubscribe(name)
    }

    /**
     * Unlike refreshAsync, this passes no caller tag. The returned Completable never errors.
     */
    private fun <T: Serializable> refreshAsCompletable(repository: NCommonRepository<T>, name: String): Completable {
        return repository.refresh(schedulersProvider.io, Schedulers.trampoline())
            .asConnectivityCompletable(name)
    }

    /**
     * cache() makes one refresh shareable. bindSubscribe subscribes at once, so the request starts
     * even if the caller never subscribes, and later subscribers replay the cached outcome instead
     * of triggering a second request. onErrorComplete makes callers see completion on success and
     * on failure alike, while the failure still reaches the error log callback.
     */
    private fun <T: Serializable> Single<T>.asConnectivityCompletable(name: String): Completable {
        val source: Single<T> = this
        return source.cache()
            .also { it.bindSubscribe(name) }
            .toCompletable()
            .onErrorComplete()
    }

    /**
     * Supplying an error handler keeps failures from reaching RxJava's global error handler.
     * Tracking the disposable lets shutdown cancel work still in flight.
     */
    private fun <R> Single<R>.bindSubscribe(name: String) {
        disposables.add(
            subscribe(
                {
                    logInfo {
                        "Обновлено: $it"
                    }
                },
                {
                    logError(it) {
                        "Не удалось обновить $name!"
                    }
                }
            )
        )
    }

    /**
     * Cancels all tracked refreshes and releases the single-instance flag, so that a new instance
     * can be created.
     */
    override fun shutdown() {
        disposables.dispose()
        FREE.set(true)
    }

    // No-op.
    private fun logError(thr: Throwable, messageProvider: () -> String) {}

    // No-op.
    private fun logInfo(messageProvider: () -> String) {}

    companion object {
        private const val TAG = "UpdateCommonDataInteractor"
        /**
         * Shared by all instances and true while no live instance holds it. init takes it, and
         * shutdown gives it back.
         */
        private val FREE = AtomicBoolean(true)
    }

    init {
        // Throws IllegalStateException when the previous instance was not shut down. For example,
        // constructing a second instance before calling shutdown on the first fails here, because
        // FREE is still false.
        check(FREE.get()) { "Что бы создать новый объект, у предыдущего нужно вызвать shutdown() для избежания утечек памяти!".toString() }
        FREE.set(false)
    }
}
