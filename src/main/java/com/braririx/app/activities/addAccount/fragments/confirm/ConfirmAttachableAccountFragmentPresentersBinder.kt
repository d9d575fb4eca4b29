/*
 * Lets the MVP library create and inject the confirmation fragment's presenter. The single listed
 * field is built through the fragment's own providePresenter and then assigned back to it.
 */
package com.braririx.app.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ConfirmAttachableAccountFragment$$PresentersBinder` : PresenterBinder<ConfirmAttachableAccountFragment>() {
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun getPresenterFields(): MutableList<PresenterField<ConfirmAttachableAccountFragment>> {
        return ArrayList<PresenterField<ConfirmAttachableAccountFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    /**
     * Describes the field named "presenter" with LOCAL type and no tag. bind casts to
     * MvpConfirmAttachableAccountPresenter and throws ClassCastException for any other presenter
     * class.
     */
    inner class presenterBinder : PresenterField<ConfirmAttachableAccountFragment>("presenter", PresenterType.LOCAL, null, MvpConfirmAttachableAccountPresenter::class.java) {
        override fun bind(target: ConfirmAttachableAccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpConfirmAttachableAccountPresenter
        }

        override fun providePresenter(delegateTarget: ConfirmAttachableAccountFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
