/*
 * Tells the MVP library how to fill AvailableReferralsFragment's presenter field, declaring one
 * LOCAL presenter of class MvpAvailableReferralsPresenter for the field named "presenter". The
 * library gets the instance through providePresenter, which defers to the fragment's own factory
 * method, and then passes it to bind to store in the fragment.
 */
package com.braririx.app.fragments.referrals

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AvailableReferralsFragment$$PresentersBinder` :
    PresenterBinder<AvailableReferralsFragment>() {
    override fun getPresenterFields(): List<PresenterField<AvailableReferralsFragment>> =
        mutableListOf<PresenterField<AvailableReferralsFragment>>().apply {

            add(object :
                PresenterField<AvailableReferralsFragment>(
                    "presenter",
                    PresenterType.LOCAL,
                    null,
                    MvpAvailableReferralsPresenter::class.java
                ) {
                override fun bind(
                    target: AvailableReferralsFragment,
                    presenter: MvpPresenter<*>
                ) {
                    // The cast throws ClassCastException if the library hands over a presenter of
                    // another class.
                    target.presenter = presenter as MvpAvailableReferralsPresenter
                }

                override fun providePresenter(target: AvailableReferralsFragment): MvpPresenter<*> {
                    return target.providePresenter()
                }
            })
        }
}
