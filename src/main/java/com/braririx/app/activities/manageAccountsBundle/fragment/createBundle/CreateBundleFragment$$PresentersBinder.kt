/*
 * Lets the MVP library fill the fragment's presenter. It exposes one local field named presenter,
 * builds it through the fragment's providePresenter and assigns the result back to the fragment.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `CreateBundleFragment$$PresentersBinder` : PresenterBinder<CreateBundleFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CreateBundleFragment>> = mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<CreateBundleFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            MvpCreateBundlePresenter::class.java
    ) {

        override fun bind(delegated: CreateBundleFragment, presenter: MvpPresenter<*>) {
            // The cast depends on the presenter class declared above, and a presenter of any other
            // type would throw ClassCastException here.
            delegated.presenter = presenter as MvpCreateBundlePresenter
        }

        override fun providePresenter(delegated: CreateBundleFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
