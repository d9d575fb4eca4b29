/*
 * Presenter binder for AuthenticationSickFragment in the Moxy style: it declares the single LOCAL
 * presenter field "presenter". The library calls providePresenter to build the instance through
 * the fragment's own factory method, then calls bind to store it in the fragment's lateinit field.
 */
package com.braririx.app.fragments.authenticationSick

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AuthenticationSickFragment$$PresentersBinder` : PresenterBinder<AuthenticationSickFragment>() {

    inner class presenterBinder :
            PresenterField<AuthenticationSickFragment>(
                "presenter",
                PresenterType.LOCAL,
                null,
                MvpAuthenticationSickPresenter::class.java
            ) {

        override fun bind(target: AuthenticationSickFragment, presenter: MvpPresenter<*>?) {
            // The cast fails unless the library passes a non-null MvpAuthenticationSickPresenter.
            target.presenter = presenter as MvpAuthenticationSickPresenter
        }

        override fun providePresenter(delegate: AuthenticationSickFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<AuthenticationSickFragment>> {
        // The capacity of 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<AuthenticationSickFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
