/*
 * Holds the current suspects sync state and pushes each change to observers on the UI thread.
 * updateState stores a new state only when it differs from the old one, then emits it at once on
 * the main looper or moves the emission to the UI scheduler from other threads. New observers
 * receive the current state first, then later changes.
 */
package com.braririx.app.interactors.suspects

import android.os.Looper
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.repositories.SuspectsRepository
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.publisher
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import javax.inject.Inject

@AccountScope
class SyncSuspectsInteractorImpl @Inject constructor(
        private val suspectsRepository: SuspectsRepository,
        private val lifecycle: DependencyLifecycleManager,
        private val schedulersProvider: SchedulersProvider
) : SyncSuspectsInteractor, DependencyLifecycleManager.Owner {

    companion object {

        private const val TAG = "SyncSuspectsInteractorImpl"
    }

    private val disposables = CompositeDisposable()
    private var lastSyncTime: Long = 0
    private var state = SyncSuspectsInteractor.State.STUB
    private val statePublisher: Subject<SyncSuspectsInteractor.State> = publisher(true)

    init {
        // Registers this object with the lifecycle manager as an Owner; its onDestroy clears the
        // disposables.
        lifecycle.registerWeakObserver(this)
    }

    /**
     * The state is read when this method is called, so each new subscriber starts from the value
     * current at that moment.
     */
    override fun observeStateWithStartOnUI(): Observable<SyncSuspectsInteractor.State> =
            statePublisher.startWith(state)

    @Synchronized
    override fun sync() {
        TODO()
    }

    @Synchronized
    private fun updateState(newState: SyncSuspectsInteractor.State) {
        // Data class equality drops repeated identical states, so observers see only real changes.
        if (state != newState) {
            state = newState
            if (Looper.getMainLooper() == Looper.myLooper()) {
                statePublisher.onNext(newState)
            } else {
                // Off the main thread, the emission hops to the UI scheduler, so subscribers
                // always receive states there.
                Observable
                        .just(state)
                        .observeOn(schedulersProvider.ui)
                        .subscribe { statePublisher.onNext(it) }
            }
        }
    }

    @Synchronized
    override fun onDestroy() {
        disposables.clear()
    }
}
