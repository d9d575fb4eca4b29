/*
 * Describes the presenter fields of InstagramPostDialogFragment to the MVP library: one LOCAL
 * field named "presenter" of type MvpInstagramPostPresenter, with no tag. The library obtains
 * instances through providePresenter, which defers to the fragment, and assigns them with bind.
 */
package com.braririx.app.dialogs.post

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `InstagramPostDialogFragment$$PresentersBinder` : PresenterBinder<InstagramPostDialogFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<InstagramPostDialogFragment>> {
        val list = ArrayList<PresenterField<InstagramPostDialogFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder :
        PresenterField<InstagramPostDialogFragment>("presenter", PresenterType.LOCAL, null, MvpInstagramPostPresenter::class.java) {

        override fun bind(target: InstagramPostDialogFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed.
            target.presenter = presenter as MvpInstagramPostPresenter
        }

        override fun providePresenter(delegateTarget: InstagramPostDialogFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
