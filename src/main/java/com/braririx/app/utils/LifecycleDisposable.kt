package com.braririx.app.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes the disposable when the owner reaches disposeOn (or is destroyed first), then stops
 * observing.
 */
class LifecycleDisposable(
        private val disposable: Disposable,
        private val disposeOn: Lifecycle.Event
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == disposeOn || event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
            source.lifecycle.removeObserver(this)
        }
    }
}
