/*
 * Connects PremiumProductsFragment's presenter field to the MVP library. It declares one field of
 * LOCAL type, creates it through the fragment's providePresenter and assigns it in bind.
 */
package com.braririx.app.activities.products.fragments.premium

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PremiumProductsFragment$$PresentersBinder` : PresenterBinder<PremiumProductsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PremiumProductsFragment>> {
        val presenters = ArrayList<PresenterField<PremiumProductsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }


    inner class presenterBinder : PresenterField<PremiumProductsFragment>("presenter",PresenterType.LOCAL, null, MvpPremiumGoodsPresenter::class.java) {
        override fun bind(target: PremiumProductsFragment, presenter: MvpPresenter<*>) {
            // The library passes a general MvpPresenter, so it must be cast to the field's type.
            target.presenter = presenter as MvpPremiumGoodsPresenter
        }
        override fun providePresenter(delegateTarget: PremiumProductsFragment): MvpPresenter<*> = delegateTarget.providePresenter()

    }

}
