/*
 * Creates and caches one EarningWorker per namespace, and merges every worker's state changes and
 * API call results into two shared streams delivered on the Android main thread. The first of()
 * call for a namespace builds the worker, subscribes to both of its streams and keeps those
 * subscriptions in one CompositeDisposable. Each state change rebuilds a map of started workers by
 * namespace and publishes it paired with the previous map.
 */
package com.braririx.app.earning

import com.braririx.app.api.EntitiesUpdaterFactory
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.StateHolderFactory
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AppScope
class EarningWorkersConductor @Inject constructor(private val apiFactory: ApiFactory,
                                                  private val stateHolderFactory: StateHolderFactory,
                                                  private val entitiesUpdaterFactory: EntitiesUpdaterFactory) {

    data class StatesUpdate(
            val oldStates: Map<String, EarningWorker.State>,
            val newStates: Map<String, EarningWorker.State>
    ) {
        /**
         * Shifts the current newStates into oldStates and applies the transformer to get the next
         * newStates, so one step of history is kept; for example, from (A, B) the result is (B,
         * transformer(B)).
         */
        fun transform(transformer: (Map<String, EarningWorker.State>) -> Map<String, EarningWorker.State>): StatesUpdate {
            val old = newStates
            val new = transformer(old)
            return StatesUpdate(old, new)
        }

        companion object {
            @JvmField
            val STUB = StatesUpdate(emptyMap(), emptyMap())
        }
    }

    data class ApiCallResult(
            val worker: EarningWorker,
            val result: JsMethodResult
    )

    private val disposables = CompositeDisposable()
    private val cache = mutableMapOf<String, EarningWorker>()
    /**
     * Seeded with STUB so the relay always has a value and new subscribers get the latest pair at
     * once.
     */
    private val statesUpdateRelay = BehaviorRelay.createDefault(StatesUpdate.STUB)
    private val apiCallResultsRelay = PublishRelay.create<ApiCallResult>()

    /**
     * distinctUntilChanged uses data-class equality, so a pair equal to the one just emitted is
     * dropped.
     */
    val statesUpdate: Observable<StatesUpdate>
        get() = statesUpdateRelay
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())

    val apiCallResults: Observable<ApiCallResult>
        get() = apiCallResultsRelay
                .observeOn(AndroidSchedulers.mainThread())

    /**
     * Synchronized so two threads asking for the same namespace share one worker and one set of
     * subscriptions.
     */
    @Synchronized fun of(namespace: String): EarningWorker {
        cache[namespace]?.let {
            return it
        }

        val worker = EarningWorkerImpl(
                namespace = namespace,
                api = apiFactory.createEarning(namespace),
                entitiesUpdater = entitiesUpdaterFactory.of(namespace),
                stateHolderFactory = stateHolderFactory
        )

        // Errors from the worker streams are ignored
        val stateSubscription = worker.observeState()
                .subscribe({
                    notifyStateUpdated(namespace, it)
                }, {
                })

        disposables.add(stateSubscription)

        val apiCallResultsSubscription = worker.apiCallResults
                .subscribe({
                    apiCallResultsRelay.accept(ApiCallResult(worker = worker, result = it.result))
                }, {
                })

        disposables.add(apiCallResultsSubscription)

        cache[namespace] = worker

        return worker
    }

    /**
     * Synchronized so the read, transform and accept of the relay value cannot interleave. Started
     * adds or replaces the namespace's entry and Stopped removes it, so newStates holds only
     * started workers.
     */
    @Synchronized private fun notifyStateUpdated(namespace: String, state: EarningWorker.State) {
        (statesUpdateRelay.value ?: StatesUpdate.STUB)
                .transform {
                    it.toMutableMap().also { newStates ->
                        when (state.status) {
                            is EarningWorker.Status.Started -> newStates[namespace] = state
                            is EarningWorker.Status.Stopped -> newStates.remove(namespace)
                        }
                    }
                }
                .let { statesUpdateRelay.accept(it) }
    }

    /**
     * Copies the cache under the lock, so callers iterate a snapshot.
     */
    val allCached: List<EarningWorker> @Synchronized get() = cache.toList().map { it.second }

    companion object {
        private const val TAG = "EarningWorkerFactory"
    }

}
