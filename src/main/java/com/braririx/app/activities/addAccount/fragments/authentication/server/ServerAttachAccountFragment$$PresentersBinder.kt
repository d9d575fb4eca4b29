/*
 * Tells Moxy how to create and inject the fragment's presenter: one LOCAL field named presenter
 * with no tag, built by the fragment's provideServerAuthenticationPresenter and stored in its
 * presenter property by bind.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `ServerAttachAccountFragment$$PresentersBinder` : PresenterBinder<ServerAttachAccountFragment>() {
    inner class presenterBinder : PresenterField<ServerAttachAccountFragment>("presenter", PresenterType.LOCAL, null, MvpServerAttachAccountPresenter::class.java) {
        override fun bind(target: ServerAttachAccountFragment, presenter: MvpPresenter<*>) {
            // The cast matches the type that providePresenter returns.
            target.presenter = presenter as MvpServerAttachAccountPresenter
        }

        override fun providePresenter(delegated: ServerAttachAccountFragment): MvpPresenter<*> {
            return delegated.provideServerAuthenticationPresenter()
        }
    }

    public override fun getPresenterFields(): List<PresenterField<ServerAttachAccountFragment>> {
        // Capacity 1 matches the single presenter field added below.
        val presenters = ArrayList<PresenterField<ServerAttachAccountFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
