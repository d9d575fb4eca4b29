/*
 * Describes a named scope that owns an Rx CompositeDisposable and a coroutine Job, reports whether
 * onDestroy has run, and accepts Owner registrations.
 */
package com.braririx.app.di

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Job

interface DependencyLifecycleManager {

    interface Owner {
        fun onDestroy()
    }

    fun registerWeakObserver(owner: Owner)

    val disposables: CompositeDisposable

    val job: Job

    val scopeName: String

    fun onDestroy()

    val destroyed: Boolean

}
