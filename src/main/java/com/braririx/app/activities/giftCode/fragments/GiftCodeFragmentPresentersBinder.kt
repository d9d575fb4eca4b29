/*
 * Binds the fragment's presenter for the MVP library: it exposes one LOCAL field descriptor named
 * "presenter" with a null tag, whose providePresenter calls the fragment's own factory and whose
 * bind casts the instance to MvpGiftCodePresenter and stores it.
 */
package com.braririx.app.activities.giftCode.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GiftCodeFragment$$PresentersBinder` : PresenterBinder<GiftCodeFragment>() {
    override fun getPresenterFields(): List<PresenterField<GiftCodeFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<GiftCodeFragment>("presenter", PresenterType.LOCAL, null, MvpGiftCodePresenter::class.java) {
        override fun bind(fragment: GiftCodeFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as MvpGiftCodePresenter
        }

        override fun providePresenter(fragment: GiftCodeFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
