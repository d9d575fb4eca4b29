/*
 * Pages a list of available referrals from the API into a local DAO and exposes them as a LiveData
 * PagedList read from that DAO, while publishing a State value that describes loading, reload and
 * error status. loadNextPage and reload must be called on the main thread. Each one changes the
 * state at once, then launches an IO coroutine that fetches a page, parses it and writes it to the
 * DAO, and returns to the main thread to publish the final state. A reload cancels a next-page
 * load that is still running. A static flag allows only one live instance between construction and
 * onDestroy.
 */
package com.braririx.app.interactors

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.braririx.app.api.Api
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.storages.referrals.AvailableReferralEntity
import com.braririx.app.storages.referrals.AvailableReferralsDAO
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import utils.json.toList

@Suppress("EXPERIMENTAL_API_USAGE")
@AccountScope
class AvailableReferralsPaginatorImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val api: Api,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
    private val referralsDAO: AvailableReferralsDAO,
    private val errorsHandler: ErrorsHandler,

    dependencyLifecycleManager: DependencyLifecycleManager
): AvailableReferralsPaginator, DependencyLifecycleManager.Owner, CoroutineScope {

    /**
     * Parent of every coroutine launched here; onDestroy cancels it after the child jobs finish.
     */
    private val job = Job()

    /**
     * The getter builds a fresh context on each access, defaulting work to IO and routing uncaught
     * errors to errorsHandler.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + CoroutineExceptionHandler { _, throwable ->
            errorsHandler.handle(throwable)
        }

    init {
        // Claims the process-wide slot, so constructing a second instance before the first one's
        // onDestroy throws IllegalArgumentException. Registration runs only after a successful
        // claim.
        freeLock.withLock {
            if (!free.getAndSet(false)) {
                throw IllegalArgumentException("free = false!")
            }
        }
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    private var loadMoreJob: Job? = null
    private var reloadingJob: Job? = null
    /**
     * Written only through onStateChanged, which enforces the main thread.
     */
    private var state = AvailableReferralsPaginator.State.STUB
    /**
     * Serialized so that onNext calls from different threads cannot interleave.
     */
    private val statePublisher = PublishSubject.create<AvailableReferralsPaginator.State>()
        .toSerialized()

    /**
     * Lazy, so the DAO query is built on the first read of referrals. With 36 for both page size
     * and prefetch distance, the next database page loads once the list is within 36 items of its
     * end.
     */
    private val pagedListLiveData by lazy {
        LivePagedListBuilder(referralsDAO.getAll(),
            PagedList.Config.Builder().apply {
                setPageSize(SELECT_PAGE_SIZE)
                setPrefetchDistance(SELECT_PREFETCH_DISTANCE)
            }.build()
        ).build()
    }

    /**
     * startWith captures the state at the time of the call, not at subscription.
     */
    override fun observeStateWithStartOnUI(): Observable<AvailableReferralsPaginator.State> =
        statePublisher
            .observeOn(schedulersProvider.ui)
            .startWith(state)

    @Synchronized
    override fun loadNextPage() {
        checkThread()
        // An active reload or page load blocks a new load, so two loads never overlap.
        if (state.reloading || state.loadingNextPage) return
        onStateChanged(state.copy(loadingNextPage = true, error = null))
        val nextPageJob = Job()
        launch(nextPageJob + CoroutineExceptionHandler { _, throwable -> errorsHandler.handle(throwable) }) {
            try {
                val lastRelationID = referralsDAO.getLastRelationID()
                // Uses the last stored relation ID as the cursor, or "0" when nothing is stored,
                // which is the same start value reload uses.
                val jsMethodResult = api.getReferrals(lastRelationID ?: "0")
                parse(jsMethodResult) { referrals, hasNext ->
                    referralsDAO.insert(referrals)
                    referralsDAO.cleanup()
                    onStateChangedSuspended(state.copy(
                        hasNextPage = hasNext,
                        loadingNextPage = false,
                        error = null
                    ))
                }
            } catch (e: Throwable) {
                // Cancellation from reload or onDestroy is rethrown instead of becoming an error
                // state.
                if (e is CancellationException) {
                    throw e
                }
                errorsHandler.handle(e)
                // hasNextPage is forced to true so the UI can offer a retry.
                onStateChangedSuspended(state.copy(
                    hasNextPage = true,
                    loadingNextPage = false,
                    error = e
                ))
            }
        }
        // Kept so that reload and onDestroy can cancel this load.
        loadMoreJob = nextPageJob
    }

    @Synchronized
    override fun reload() {
        checkThread()
        if (state.reloading) return
        // Cancels the pending append so it cannot add rows after the reload replaces the table.
        if (state.loadingNextPage) {
            loadMoreJob?.cancel()
            loadMoreJob = null
        }
        onStateChanged(state.copy(
            loadingNextPage = false,
            reloading = true,
            reloadError = null
        ))
        val reloadJob = Job()
        launch(reloadJob + CoroutineExceptionHandler { _, throwable -> errorsHandler.handle(throwable) }) {
            try {
                // Always requests the first page.
                val jsMethodResult = api.getReferrals("0")
                parse(jsMethodResult) { referrals, hasNext ->
                    referralsDAO.clearAndInsertTransaction(referrals)
                    onStateChangedSuspended(state.copy(
                        hasNextPage = hasNext,
                        loadingNextPage = false,
                        reloading = false,
                        error = null,
                        reloadError = null
                    ))
                }
                // This copies the hasNextPage value the block just set, so it usually equals the
                // current state and onStateChanged drops it.
                onStateChangedSuspended(state.copy(
                    hasNextPage = state.hasNextPage,
                    loadingNextPage = false,
                    reloading = false,
                    error = null,
                    reloadError = null
                ))
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                errorsHandler.handle(e)
                // Only the reload fields change; error and hasNextPage keep their previous values.
                onStateChangedSuspended(state.copy(
                    reloading = false,
                    reloadError = e
                ))
            }
        }
        reloadingJob = reloadJob
    }

    /**
     * Inline, so block may call suspend functions from the caller's coroutine. A failed result
     * throws OtherJsMethodResultException. Each entity is built with the page's hasNext and
     * endCursor.
     */
    private inline fun parse(result: JsMethodResult,
                             block: (referrals: List<AvailableReferralEntity>, hasNext: Boolean) -> Unit) {
        if (!result.isOk) {
            throw OtherJsMethodResultException(result)
        }
        val endCursor = result.data.getString("endCursor")
        val hasNext = result.data.getBoolean("hasNext")
        val referralsJsonArray = result.data.getJSONArray("referrals")
        val referrals = if (referralsJsonArray.length() != 0) {
            referralsJsonArray.toList<AvailableReferralEntity, org.json.JSONObject> { AvailableReferralEntity.of(this, hasNext, endCursor) }
        } else {
            emptyList()
        }
        block(referrals, hasNext)
    }

    /**
     * Switches to Main so that checkThread in onStateChanged passes.
     */
    private suspend fun onStateChangedSuspended(newState: AvailableReferralsPaginator.State) {
        // State changes must be applied on the main thread
        coroutineScope {
            withContext(Dispatchers.Main) {
                onStateChanged(newState)
            }
        }
    }

    private fun onStateChanged(newState: AvailableReferralsPaginator.State) {
        checkThread()
        // Equal states are not re-emitted, so duplicate updates produce no event.
        if (state != newState) {
            state = newState
            statePublisher.onNext(newState)
        }
    }

    override val referrals: LiveData<PagedList<AvailableReferralEntity>>
        @Synchronized get() = pagedListLiveData

    @Suppress("NOTHING_TO_INLINE")
    private inline fun checkThread() {
        // Throws IllegalThreadStateException on any thread other than the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalThreadStateException()
    }

    override fun onDestroy() {
        // Blocks until both child jobs have finished cancelling, then cancels the parent job.
        runBlocking {
            loadMoreJob?.cancelAndJoin()
            loadMoreJob = null
            reloadingJob?.cancelAndJoin()
            reloadingJob = null
            job.cancel()
        }
        freeLock.withLock {
            // Frees the slot; a second onDestroy without a new construction throws.
            if (free.getAndSet(true)) {
                throw IllegalArgumentException("free = true!")
            }
        }
    }

    companion object {
        private const val TAG = "AvailableReferralsPaginatorImpl"
        private val free = AtomicBoolean(true)
        private val freeLock = ReentrantLock()
        private const val SELECT_PAGE_SIZE = 36
        private const val SELECT_PREFETCH_DISTANCE = SELECT_PAGE_SIZE

    }
}
