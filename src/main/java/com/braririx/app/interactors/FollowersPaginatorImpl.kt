/*
 * Pages followers from the server into a local FollowerEntity table and publishes the loading
 * state for the UI. loadNextPage picks a cursor from the stored rows, fetches one page on the io
 * scheduler, inserts its rows and records whether more pages exist. reload first disposes any
 * running load, then purges stored rows and resets paging. Every state change goes through
 * changeState, which emits only real differences. A flag shared by all instances allows only one
 * live instance, so finish must be called before another instance is constructed.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.storages.test.FollowerEntity
import com.braririx.app.storages.test.FollowerEntityDao
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.catch_
import com.braririx.app.utils.rx.error
import com.braririx.app.utils.rx.success
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock
import utils.json.toList

@AccountScope
class FollowersPaginatorImpl @Inject constructor(
    private val api: Api,
    private val schedulersProvider: SchedulersProvider,
    private val followersDAO: FollowerEntityDao,
    private val errorsHandler: ErrorsHandler,
    private val serverPropertiesRepository: ServerPropertiesRepository
) : FollowersPaginator{
    companion object {
        private val freeLock = ReentrantLock()
        private const val FIRST_PACK_CURSOR = "0"
        private const val TAG = "FollowersPaginatorImpl"
        /**
         * This flag is shared by all instances and guarded by freeLock; it is false while an
         * instance exists that has not called finish.
         */
        private var free = true
    }

    // only one paginator instance may be active at a time
    init {
        freeLock.withLock {
            // If a second instance is constructed before the first calls finish, it throws here,
            // so creating that instance fails.
            if(!free) throw IllegalStateException()
            free = false
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * This is a timestamp suspect_life_time_millis before now, recomputed on each read; with a
     * lifetime of 86400000 it is exactly one day ago. reload passes it to followersDAO.clean.
     */
    private val cleaningTime: Long
        get() = System.currentTimeMillis() - serverPropertiesRepository.elseThrow.suspect_life_time_millis

    private var state = FollowersPaginator.State.STUB
    private val statePublisher = PublishSubject.create<FollowersPaginator.State>().toSerialized()
    private var id: Long = 1L

    @Synchronized
    override fun observeStateWithStartOnUI(): Observable<FollowersPaginator.State> {

        // startWith captures the state at the moment this method is called, not at subscription.
        // Because it sits after observeOn, that value is emitted on the subscribing thread, while
        // later changes arrive on the ui scheduler.
        return statePublisher
            .observeOn(schedulersProvider.ui)
            .startWith(state)
    }

    @Synchronized
    override fun loadNextPage() {
        // The call is ignored while a page is loading, after the server has reported no further
        // pages, or during a reload.
        if(state.loadingNextPage || !state.hasNextPage || state.reloading) return
        changeState(
            state.copy(
                loadNextPageError = null,
                hasLoadNextPageError = false,
                loadingNextPage = true
            )
        )

        // The outcome of the Single drives the state. Success stores the returned hasNext flag.
        // Failure stores the error and forces hasNextPage to true, so loadNextPage can be retried.
        disposables.add(
            Single.create<Boolean> {emitter ->
                catch_(
                    emitter = emitter,
                    block = {
                        realLoad(emitter)
                    }
                )
            }
                .doOnSubscribe {
                    // This repeats the update made above, so changeState usually finds nothing
                    // different and emits nothing.
                    changeState(
                        state.copy(
                            loadNextPageError = null,
                            hasLoadNextPageError = false,
                            loadingNextPage = true
                        )
                    )
                }
                .doOnError(errorsHandler.rxHandler())
                .subscribeOn(schedulersProvider.io)
                .subscribe({hasNextPage ->
                    changeState(
                        state.copy(
                            loadNextPageError = null,
                            hasLoadNextPageError = false,
                            hasNextPage = hasNextPage,
                            loadingNextPage = false
                        )
                    )
                }, {error ->
                    changeState(
                        state.copy(
                            loadNextPageError = error,
                            hasLoadNextPageError = true,
                            hasNextPage = true,
                            loadingNextPage = false
                        )
                    )
                })
        )
    }

    private fun realLoad(emitter: SingleEmitter<Boolean>) {
        if(emitter.isDisposed) return

        // The cursor comes from the row getLastUser returns. It uses that row's endCursor unless
        // it is null or the text "null". Otherwise it uses the row's relationId as text, or
        // FIRST_PACK_CURSOR when no row exists. For example, a row with endCursor "null" and
        // relationId 42 requests "42".
        val lastUser = followersDAO.getLastUser()
        val lastEndCursor = lastUser?.endCursor
        val followerList: JsMethodResult =
            if (lastEndCursor != null && lastEndCursor != "null")
                api.getSuspects(lastEndCursor)
            else if(lastUser != null)
                api.getSuspects("${lastUser.relationId}")
            else
                api.getSuspects(FIRST_PACK_CURSOR)

        if(emitter.isDisposed) return

        if(followerList.isOk) {
            val data = followerList.data

            val newEndCursor = data.getString("endCursor")
            val hasNext = data.getBoolean("hasNext")

            val json = data.getJSONArray("users").toList<FollowerEntity, org.json.JSONObject> {
                val meta = this.getJSONObject("meta")
                val checkIntervalSeconds = meta.getLong("checkIntervalSeconds")
                val metaHash: String = meta.getString("hash")
                val userId: Long = this.getLong("userId")
                val avatarURL: String = this.getString("avatarURL")
                val userURL: String = this.getString("userURL")
                val followedAt: Long = this.getLong("followedAt")
                val userName: String = this.getString("userName")
                // canBeVerifiedAfter is now plus checkIntervalSeconds minus one second, so 60
                // seconds gives now + 59000 ms. Each row of the page carries the page's endCursor,
                // and karmaPenalty starts at -1 with punished set to false.
                FollowerEntity(
                    serverId = userId,
                    hash = metaHash,
                    avatarURL = avatarURL,
                    shortLink = userURL,
                    name = userName,
                    addedTime = followedAt,
                    canBeVerifiedAfter = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(checkIntervalSeconds) - TimeUnit.SECONDS.toMillis(1),
                    punished = false,
                    endCursor = newEndCursor,
                    karmaPenalty = -1,
                    relationId = this.getLong("relationId")
                )
            }
            // Rows are stored before success is emitted, so the page stays stored even if the
            // caller disposes at this point.
            followersDAO.insert(json)

            emitter.success(hasNext)
        } else {
            // A result that is not ok becomes an error carrying the result, and the subscriber
            // records it as loadNextPageError.
            emitter.error(OtherJsMethodResultException(followerList))
        }

    }

    private fun changeState(state: FollowersPaginator.State) {

        // State is a data class, so equal copies compare equal and produce no emission.
        if(this.state != state) {
            this.state = state
            statePublisher.onNext(state)
        }
    }

    @Synchronized
    override fun reload() {
        if(state.reloading) return
        // clear disposes any in-flight page load, so its callbacks no longer change the state, and
        // it leaves the container usable for the add below.
        disposables.clear()
        changeState(
            state.copy(
                reloading = true,
                loadNextPageError = null,
                hasLoadNextPageError = false,
                loadingNextPage = false
            )
        )

        disposables.add(
            Single.create<Unit> {emitter ->
                if(emitter.isDisposed) return@create

                // Stored rows are purged by the age cutoff and by the punished flag. The next
                // loadNextPage then picks its cursor from whatever rows remain.
                followersDAO.clean(cleaningTime)

                followersDAO.cleanPunished()

                emitter.success(Unit)
            }
                .doOnSubscribe {
                    changeState(
                        state.copy(
                            reloading = true,
                            hasNextPage = true
                        )
                    )
                }
                .doFinally {
                    // doFinally runs on success, error and disposal, so reloading returns to false
                    // and paging is re-enabled in each case. Errors reach only errorsHandler,
                    // because the subscriber ignores them.
                    changeState(
                        state.copy(
                            reloading = false,
                            hasNextPage = true
                        )
                    )
                }
                .doOnError(errorsHandler.rxHandler())
                .subscribeOn(schedulersProvider.io)
                .subscribe({}, {})
        )
    }

    @Synchronized
    override fun finish() {
        // Releasing the flag lets a new instance be built, and clear then stops any running load
        // or reload.
        freeLock.withLock {
            free = true
        }
        disposables.clear()
    }
}
