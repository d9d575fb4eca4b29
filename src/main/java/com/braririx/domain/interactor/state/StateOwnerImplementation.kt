/*
 * Default StateOwner behaviour: the snapshot and both Rx streams forward to stateHolder, so
 * implementers supply only that holder; state and currentState() read the same value.
 */
package com.braririx.domain.interactor.state

import io.reactivex.Observable

interface StateOwnerImplementation<T: Any>: StateOwner<T> {
    val stateHolder: StateHolder<T>

    val state: T
        get() = stateHolder.state

    override fun currentState(): T = stateHolder.state

    override fun observeStateUpdates(): Observable<StateUpdates<T>> {
        return stateHolder.observeStateUpdatesRx()
    }

    override fun observeStateWithStart(): Observable<T> {
        return stateHolder.observeStateWithStartRx()
    }
}
