/*
 * Ties a named scope's coroutine job, Rx disposables and weakly held owners to one onDestroy call,
 * which disposes, cancels, then notifies each owner still reachable. Registration and destruction
 * synchronize on the instance, so an owner registering after destruction is notified immediately
 * and never stored.
 */
package com.braririx.app.di

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.Reference
import java.lang.ref.WeakReference

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class DependencyLifecycleManagerImpl(override val scopeName: String) : DependencyLifecycleManager {
    companion object {
        private const val TAG = "DependencyLifecycleManager"
    }

    @Volatile
    override var destroyed: Boolean = false
        private set

    /**
     * Weak references let owners be garbage-collected without unregistering; collected entries
     * yield null and are skipped at destroy time.
     */
    private val owners = ArrayList<Reference<DependencyLifecycleManager.Owner>>()

    override val job: CompletableJob = Job()

    override val disposables: CompositeDisposable = CompositeDisposable()

    override @Synchronized fun registerWeakObserver(owner: DependencyLifecycleManager.Owner) {
        if (destroyed) {
            owner.onDestroy()
            return
        }
        owners.add(WeakReference(owner))
    }

    /**
     * The flag is set first, so a late registration sees it and notifies the owner immediately.
     */
    override @Synchronized fun onDestroy() {
        destroyed = true
        safely { disposables.dispose() }
        safely { job.cancel() }
        owners.forEach { safely { it.get()?.onDestroy() } }
        owners.clear()
    }

    // Runs the block and ignores any exception it throws.
    private inline fun safely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
        }
    }
}
