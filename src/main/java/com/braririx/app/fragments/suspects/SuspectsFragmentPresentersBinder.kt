/*
 * Gives the MVP library the presenter fields of SuspectsFragment. For each field it supplies the
 * property name, LOCAL type, a null tag and the presenter class. The library calls
 * providePresenter, which goes through the fragment's factory methods, to create an instance, then
 * bind to store it in the lateinit property.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SuspectsFragment$$PresentersBinder` : PresenterBinder<SuspectsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SuspectsFragment>> {
        val presenters = mutableListOf<PresenterField<SuspectsFragment>>()

        // One entry per @InjectPresenter field; a field missing from this list would never be
        // assigned.
        presenters.add(suspectsPresenterBinder())
        presenters.add(deceiversPresenterBinder())

        return presenters
    }

    /**
     * Presenter field info for {@link SuspectsFragment#suspectsPresenter}
     */
    inner class suspectsPresenterBinder : PresenterField<SuspectsFragment>(
        "suspectsPresenter",
        PresenterType.LOCAL,
        null,
        MvpSuspectsPresenter::class.java
    ) {

        override fun bind(target: SuspectsFragment, presenter: MvpPresenter<*>) {
            // Unchecked cast: a presenter of any other type throws ClassCastException here.
            target.suspectsPresenter = presenter as MvpSuspectsPresenter
        }

        override fun providePresenter(delegated: SuspectsFragment): MvpPresenter<*> {
            return delegated.provideCheckFollowersPresenter()
        }
    }

    /**
     * Presenter field info for {@link SuspectsFragment#deceiversPresenter}
     */
    inner class deceiversPresenterBinder : PresenterField<SuspectsFragment>(
        "deceiversPresenter",
        PresenterType.LOCAL,
        null,
        MvpDeceiversPresenter::class.java
    ) {

        override fun bind(target: SuspectsFragment, presenter: MvpPresenter<*>) {
            target.deceiversPresenter = presenter as MvpDeceiversPresenter
        }

        override fun providePresenter(delegated: SuspectsFragment): MvpPresenter<*> {
            return delegated.provideDeceiversPresenter()
        }
    }
}
