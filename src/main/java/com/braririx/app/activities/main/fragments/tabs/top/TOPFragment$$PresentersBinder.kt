package com.braririx.app.activities.main.fragments.tabs.top

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TOPFragment$$PresentersBinder` : PresenterBinder<TOPFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TOPFragment>> {
        // The only presenter field of the fragment, assigned to presenter.
        val presenters = ArrayList<PresenterField<TOPFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * A LOCAL presenter with no tag, created through TOPFragment.providePresenter.
     */
    inner class presenterBinder : PresenterField<TOPFragment>("presenter", PresenterType.LOCAL, null, MvpTOPPresenter::class.java) {
        override fun bind(target: TOPFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpTOPPresenter
        }

        override fun providePresenter(delegated: TOPFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
