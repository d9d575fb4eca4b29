/*
 * Adds a bind extension that ties a Disposable to a LifecycleOwner by registering a
 * LifecycleDisposable observer for a chosen event.
 */
package com.braririx.app.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * By default, disposal is paired with the event that mirrors the current state: RESUMED pairs with
 * ON_PAUSE, STARTED with ON_STOP, and CREATED or INITIALIZED with ON_DESTROY.
 */
fun Disposable.bind(owner: LifecycleOwner, disposeOn: Lifecycle.Event = when(owner.lifecycle.currentState) {
    Lifecycle.State.CREATED, Lifecycle.State.INITIALIZED -> Lifecycle.Event.ON_DESTROY
    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
    Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
    // An owner that is already destroyed cannot be bound, so it is rejected.
    Lifecycle.State.DESTROYED -> throw IllegalArgumentException()
}) {
    owner.lifecycle.addObserver(LifecycleDisposable(this, disposeOn))
}
