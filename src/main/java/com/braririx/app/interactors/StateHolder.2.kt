package com.braririx.app.interactors

import io.reactivex.disposables.Disposable

/**
 * Reads the holder's value at each access, so two reads may return different states.
 */
val <T : Any> StateOwnerImplementation<T>.state: T
    get() = stateHolder.state

/**
 * The block maps the current state to the value handed back to the holder.
 */
fun <T : Any> StateOwnerImplementation<T>.updateState(block: (currentState: T) -> T) {
    stateHolder.update(block)
}

fun <T : Any> StateOwnerImplementation<T>.setDefaultState() {
    stateHolder.setDefault()
}

fun <T : Any> StateOwnerImplementation<T>.onState(block: (newState: T) -> Unit): Disposable =
        observeState().subscribe(block)

/**
 * Same as onState, but subscribes to the OnUI stream.
 */
fun <T : Any> StateOwnerImplementation<T>.onStateUI(block: (newState: T) -> Unit): Disposable =
        observeStateOnUI().subscribe(block)
