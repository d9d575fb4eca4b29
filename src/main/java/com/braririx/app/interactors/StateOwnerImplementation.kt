/*
 * Gives every StateOwner method a default body that delegates to one stateHolder, so an
 * implementer supplies only that property and all reads and streams share the same state.
 */
package com.braririx.app.interactors

import androidx.lifecycle.LiveData
import io.reactivex.Observable

interface StateOwnerImplementation<T : Any> : StateOwner<T> {
    /**
     * Single source for every method below; currentState reads its state property anew on each
     * call.
     */
    val stateHolder: StateHolder<T>

    override fun currentState(): T = stateHolder.state
    override fun observeState(): Observable<T> = stateHolder.observeState()
    override fun observeStateUpdates(): Observable<StateUpdates<T>> = stateHolder.observeStateUpdates()
    override fun observeStateUpdatesLive(): LiveData<StateUpdates<T>> = stateHolder.observeStateUpdatesLive()
    override fun observeStateWithStartLive(): LiveData<T> = stateHolder.observeWithStartLive()
    override fun observeStateOnUI(): Observable<T> = stateHolder.observeStateOnUI()
    override fun observeStateUpdatesOnUI(): Observable<StateUpdates<T>> = stateHolder.observeStateUpdatesOnUI()
}
