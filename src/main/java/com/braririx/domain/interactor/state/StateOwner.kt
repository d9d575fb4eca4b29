/*
 * Exposes a state of type T as a snapshot and as Rx streams.
 */
package com.braririx.domain.interactor.state

import io.reactivex.Observable

interface StateOwner<T: Any> {

    fun observeStateUpdates(): Observable<StateUpdates<T>>

    fun observeStateWithStart(): Observable<T>

    fun currentState(): T
}
