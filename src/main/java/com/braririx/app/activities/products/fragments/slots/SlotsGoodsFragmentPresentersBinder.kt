/*
 * Lets the Moxy MVP library manage SlotsGoodsFragment's presenter field. It reports one local
 * field, builds the presenter through the fragment's providePresenter and assigns it back.
 */
package com.braririx.app.activities.products.fragments.slots

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SlotsGoodsFragment$$PresentersBinder` : PresenterBinder<SlotsGoodsFragment>() {
    override fun getPresenterFields(): List<PresenterField<SlotsGoodsFragment>> = arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<SlotsGoodsFragment>("presenter", PresenterType.LOCAL, null, MvpSlotsGoodsPresenter::class.java) {
        // The cast expects the instance built by providePresenter; any other presenter type throws
        // ClassCastException.
        override fun bind(fragment: SlotsGoodsFragment, presenter: MvpPresenter<*>) { fragment.presenter = presenter as MvpSlotsGoodsPresenter }

        override fun providePresenter(fragment: SlotsGoodsFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
