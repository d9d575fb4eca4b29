/*
 * Tells Moxy that TransferCrystalsFragment has one presenter field: a LOCAL presenter named
 * "presenter" with no tag. The fragment's providePresenter creates it, and bind assigns it back
 * into the fragment's field.
 */
package com.braririx.app.fragments.transfer

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TransferCrystalsFragment$$PresentersBinder` : PresenterBinder<TransferCrystalsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TransferCrystalsFragment>> {
        val presenterFields = ArrayList<PresenterField<TransferCrystalsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * bind casts to MvpTransferCrystalsPresenter, so a presenter of any other type throws
     * ClassCastException.
     */
    inner class presenterBinder : PresenterField<TransferCrystalsFragment>("presenter", PresenterType.LOCAL, null, MvpTransferCrystalsPresenter::class.java) {
        override fun bind(delegate: TransferCrystalsFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as MvpTransferCrystalsPresenter
        }

        override fun providePresenter(delegate: TransferCrystalsFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }
    }
}
