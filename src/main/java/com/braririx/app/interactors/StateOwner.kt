/*
 * Exposes state of type T as a current value, Rx streams of values or of old/new pairs, OnUI
 * variants, and two deprecated LiveData forms.
 */
package com.braririx.app.interactors

import androidx.lifecycle.LiveData
import io.reactivex.Observable

interface StateOwner<T : Any> {
    fun currentState(): T
    fun observeState(): Observable<T>
    fun observeStateOnUI(): Observable<T>
    fun observeStateUpdates(): Observable<StateUpdates<T>>
    fun observeStateUpdatesOnUI(): Observable<StateUpdates<T>>
    @Deprecated("Will be removed") fun observeStateUpdatesLive(): LiveData<StateUpdates<T>>
    @Deprecated("Will be removed") fun observeStateWithStartLive(): LiveData<T>
}
