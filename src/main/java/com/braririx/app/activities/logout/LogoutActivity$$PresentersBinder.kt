/*
 * Tells the Moxy presenter machinery how to create and inject the single local presenter of
 * LogoutActivity. getPresenterFields returns a list holding one binder. That binder asks the
 * activity's providePresenter for a new MvpLogoutPresenter and then writes the result into the
 * activity's presenter field.
 */
package com.braririx.app.activities.logout

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `LogoutActivity$$PresentersBinder` : PresenterBinder<LogoutActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<LogoutActivity>> {
        // The capacity of 1 matches the one field added below.
        val presenterFields = ArrayList<PresenterField<LogoutActivity>>(1)

        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<LogoutActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MvpLogoutPresenter::class.java
    ) {
        override fun bind(target: LogoutActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns an MvpLogoutPresenter.
            target.presenter = presenter as MvpLogoutPresenter
        }

        override fun providePresenter(activity: LogoutActivity): MvpPresenter<*> =
            activity.providePresenter()
    }
}
