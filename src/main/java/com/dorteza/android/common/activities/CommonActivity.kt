/*
 * Gathers Rx subscriptions into a container created on first attach and disposes all of them in
 * onStop.
 */
package com.dorteza.android.common.activities

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class CommonActivity : ObservingActivity() {

    private var subscriptions: CompositeDisposable? = null

    fun attachSubscription(subscription: Disposable) {
        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
        }
        subscriptions?.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        subscriptions?.clear()
        // Nulled so the next attach after onStop builds a fresh container.
        subscriptions = null
    }
}
