package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `BundleAccountsFragment$$PresentersBinder` : PresenterBinder<BundleAccountsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<BundleAccountsFragment>> {
        // The only presenter field of the fragment, assigned to presenter.
        val presenters = ArrayList<PresenterField<BundleAccountsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * A LOCAL presenter with no tag, created through provideManageAccountsPresenter.
     */
    inner class presenterBinder : PresenterField<BundleAccountsFragment>("presenter", PresenterType.LOCAL, null, MvpBundleAccountsPresenter::class.java) {
        override fun bind(target: BundleAccountsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpBundleAccountsPresenter
        }

        override fun providePresenter(delegated: BundleAccountsFragment): MvpPresenter<*> {
            return delegated.provideManageAccountsPresenter()
        }
    }
}
