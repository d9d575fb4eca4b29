/*
 * Tells the Moxy MVP library how to create and attach the fragment's only presenter.
 * getPresenterFields returns a single field descriptor. Its providePresenter hands creation to the
 * fragment's own factory method, and its bind stores the instance into the fragment's presenter
 * property.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `WebViewAuthenticationFragment$$PresentersBinder` : PresenterBinder<WebViewAuthenticationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WebViewAuthenticationFragment>> {
        val result = ArrayList<PresenterField<WebViewAuthenticationFragment>>(1).also {
            it.add(presenterBinder())
        }
        return result
    }

    inner class presenterBinder : PresenterField<WebViewAuthenticationFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            MvpWebViewAuthenticationPresenter::class.java
    ) {
        override fun bind(target: WebViewAuthenticationFragment, presenter: MvpPresenter<*>) {
            // This is an unchecked cast: any presenter that is not a
            // MvpWebViewAuthenticationPresenter throws ClassCastException here.
            target.presenter = presenter as MvpWebViewAuthenticationPresenter
        }

        override fun providePresenter(fragment: WebViewAuthenticationFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
