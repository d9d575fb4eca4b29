/*
 * Turns an MvpPresenter into an AndroidX LifecycleOwner so lifecycle-aware components can observe
 * it. The registry reaches RESUMED on the first view attach and DESTROYED when the presenter is
 * destroyed. Detaching and re-attaching a view does not move it.
 */
package com.braririx.app.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

abstract class LifecycleMvpPresenter<V : MvpView> : MvpPresenter<V>(), LifecycleOwner {

    /**
     * The registry is lazy, so it is created on first access, which happens in the init block
     * below.
     */
    private val registry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    init {
        registry.markState(Lifecycle.State.INITIALIZED)
    }

    override fun getLifecycle(): LifecycleRegistry = registry

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        with(registry) {
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            handleLifecycleEvent(Lifecycle.Event.ON_START)
            handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        with(registry) {
            // The down events mirror the up events in reverse, so observers receive pause and stop
            // before destroy.
            handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

}
