/*
 * Connects TabsContainerFragment's presenter field to Moxy with one PresenterField: the field
 * named presenter, of LOCAL type, with a null tag, holding an MvpTabsPresenter. Creation goes to
 * the fragment's own providePresenter, and bind casts and assigns the result.
 */
package com.braririx.app.activities.main.fragments.tabs

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TabsContainerFragment$$PresentersBinder`: PresenterBinder<TabsContainerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TabsContainerFragment>> {
        val presenterFields = ArrayList<PresenterField<TabsContainerFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder: PresenterField<TabsContainerFragment>("presenter", PresenterType.LOCAL, null, MvpTabsPresenter::class.java) {
        override fun bind(target: TabsContainerFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the supplied presenter is not an
            // MvpTabsPresenter.
            target.presenter = presenter as MvpTabsPresenter
        }

        override fun providePresenter(delegated: TabsContainerFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
