/*
 * Lets the MVP library find, create and assign the one presenter held by
 * ServerAuthenticationFragment: getPresenterFields lists a single field descriptor, whose
 * providePresenter builds the presenter through the fragment and whose bind writes it back into
 * the fragment's presenter property.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ServerAuthenticationFragment$$PresentersBinder` :
    PresenterBinder<ServerAuthenticationFragment>() {
    override fun getPresenterFields(): List<PresenterField<ServerAuthenticationFragment>> {
        val presenters = ArrayList<PresenterField<ServerAuthenticationFragment>>(1)
        val presenterField = presenterBinder()
        presenters.add(presenterField)
        return presenters
    }

    /**
     * Describes the field named presenter as a LOCAL presenter with no tag, of type
     * MvpServerAuthenticationPresenter.
     */
    inner class presenterBinder : PresenterField<ServerAuthenticationFragment>("presenter", PresenterType.LOCAL, null,
        MvpServerAuthenticationPresenter::class.java) {
        override fun bind(target: ServerAuthenticationFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpServerAuthenticationPresenter
        }

        override fun providePresenter(delegated: ServerAuthenticationFragment): MvpPresenter<*> {
            return delegated.provideServerAuthenticationPresenter()
        }
    }
}
