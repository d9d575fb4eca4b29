/*
 * Tells the MVP library how to fill the fragment's presenter field. getPresenterFields returns one
 * entry, which creates the presenter through the fragment's providePresenter and writes it back
 * into the field by casting.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WebViewAttachAccountFragment$$PresentersBinder` : PresenterBinder<WebViewAttachAccountFragment>() {
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun getPresenterFields(): MutableList<PresenterField<WebViewAttachAccountFragment>> {
        return ArrayList<PresenterField<WebViewAttachAccountFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    /**
     * Describes the field named "presenter" with LOCAL type and no tag. The cast in bind throws
     * ClassCastException if a presenter of another class is passed.
     */
    inner class presenterBinder : PresenterField<WebViewAttachAccountFragment>("presenter", PresenterType.LOCAL, null, MvpWebViewAttachAccountPresenter::class.java) {
        override fun bind(target: WebViewAttachAccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpWebViewAttachAccountPresenter
        }

        override fun providePresenter(delegateTarget: WebViewAttachAccountFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
