/*
 * Keeps one current value of type T and publishes each change to Rx and LiveData observers. set
 * records a change as a previous/new pair and ignores values equal to the current one. Under the
 * object lock, it pushes the pair to a replaying relay and to two LiveData holders. update adds an
 * optimistic retry loop on top of set, and the extension functions let a StateOwnerImplementation
 * reach its holder directly.
 */
package com.braririx.app.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.braririx.app.utils.rx.SchedulersProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import utils.postIfNeeded

class StateHolder<T : Any>(
    private val default: T,
    private val schedulers: SchedulersProvider
) {

    /**
     * Starts as the default paired with itself, so the first subscribers see the default.
     */
    var stateUpdates: StateUpdates<T> = StateUpdates(default, default)

    /**
     * The BehaviorRelay replays the latest pair to each new subscriber, and toSerialized lets
     * several threads call accept.
     */
    val statePublisher: Relay<StateUpdates<T>> = BehaviorRelay.createDefault(stateUpdates).toSerialized()
    val stateLiveData = MutableLiveData<T>()
    val stateUpdatesLiveData = MutableLiveData<StateUpdates<T>>()

    init {
        stateLiveData.postIfNeeded(state)
        stateUpdatesLiveData.postIfNeeded(stateUpdates)
    }

    /**
     * Computed from stateUpdates, which is why the init block above can read it.
     */
    val state: T
        get() = stateUpdates.new
    val hasObservers: Boolean
        get() = statePublisher.hasObservers() || stateLiveData.hasObservers()

    /**
     * Shares the monitor used by set and by update's check, so the block cannot interleave with a
     * state change.
     */
    @Synchronized
    fun <R> withLock(block: () -> R): R = block()
    fun setDefault() {
        this.set(default)
    }
    @Synchronized
    fun set(state: T) {
        if(stateUpdates.new != state) {
            stateUpdates = StateUpdates(stateUpdates.new, state)
            stateLiveData.postIfNeeded(state)
            stateUpdatesLiveData.postIfNeeded(stateUpdates)
            statePublisher.accept(stateUpdates)
        }
    }
    /**
     * map runs outside the lock and may run several times, so it should have no side effects. For
     * example, with state 1 and a map that adds 1, if another thread sets 5 meanwhile, the
     * equality check fails and map reruns on 5, storing 6.
     */
    fun update(map: (current: T) -> T) {
        var loop = true
        while (loop) {
            val current = this.state
            val new = map.invoke(current)
            synchronized(this) {
                if (this.state == current) {
                    this.set(new)
                    loop = false
                }
            }
        }
    }

    fun observeStateWithStartOnUI(): Observable<T> {
        return statePublisher.observeOn(schedulers.ui).map { it.new }
    }
    fun observeStateOnUI(): Observable<T> {
        return observeState().observeOn(schedulers.ui)
    }
    fun observeState(): Observable<T> {
        return statePublisher.map { it.new }
    }

    fun observeWithStartLive(): LiveData<T> {
        return stateLiveData
    }


    fun observeStateUpdatesOnUI(): Observable<StateUpdates<T>> {
        return statePublisher.observeOn(schedulers.ui)
    }
    fun observeStateUpdates(): Observable<StateUpdates<T>> {
        return statePublisher
    }

    fun observeStateUpdatesLive(): LiveData<StateUpdates<T>> {
        return stateUpdatesLiveData
    }
}

val <T : Any> StateOwnerImplementation<T>.state: T
    get() = stateHolder.state

fun <T : Any> StateOwnerImplementation<T>.updateState(block: (currentState: T) -> T) {
    stateHolder.update(block)
}

fun <T : Any> StateOwnerImplementation<T>.setDefaultState() {
    stateHolder.setDefault()
}

fun <T : Any> StateOwnerImplementation<T>.onState(block: (newState: T) -> Unit): Disposable =
        observeState().subscribe(block)

fun <T : Any> StateOwnerImplementation<T>.onStateUI(block: (newState: T) -> Unit): Disposable =
        observeStateOnUI().subscribe(block)
