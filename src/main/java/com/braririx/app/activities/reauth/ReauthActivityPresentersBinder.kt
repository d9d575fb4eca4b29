/*
 * Connects ReauthActivity to Moxy's presenter lifecycle. It declares a single LOCAL presenter
 * field named "presenter", has the activity's providePresenter create it, and writes the result
 * back into the activity's lateinit field.
 */
package com.braririx.app.activities.reauth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ReauthActivity$$PresentersBinder` : PresenterBinder<ReauthActivity>() {
    override fun getPresenterFields(): List<PresenterField<ReauthActivity>> {
        return listOf<PresenterField<ReauthActivity>>(
            presenterBinder()
        )
    }

    inner class presenterBinder : PresenterField<ReauthActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MvpReauthPresenter::class.java
    ) {
        override fun bind(target: ReauthActivity, presenter: MvpPresenter<*>) {
            // The cast matches the MvpReauthPresenter class declared in the constructor above.
            target.presenter = presenter as MvpReauthPresenter
        }

        override fun providePresenter(delegateTarget: ReauthActivity): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
