/*
 * Tracks the current account component and calls update with it, or updateNone when there is none.
 * This happens once on attach and again on every component-change event.
 */
package com.braririx.app.repositories

import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import io.reactivex.disposables.CompositeDisposable

abstract class AbsAccountComponentObserver(private val componentsManager: IComponentsManager) {

    private val disposables = CompositeDisposable()

    protected fun attach() {
        disposables.clear()
        disposables.add(
                componentsManager.observeUserComponentsChanged()
                        .subscribe { notifyUpdate() }
        )
        // onAttached runs before the first notifyUpdate, so subclass setup is in place for the
        // initial update.
        onAttached()
        notifyUpdate()
    }

    private fun notifyUpdate() {
        componentsManager.accountComponent()?.let { update(it) } ?: updateNone()
    }

    protected abstract fun update(component: AccountComponent)

    protected abstract fun updateNone()

    protected fun detach() {
        disposables.dispose()
        onDetached()
    }

    protected open fun onAttached() {}

    protected open fun onDetached() {}
}
