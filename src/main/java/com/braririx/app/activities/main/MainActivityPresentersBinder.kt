/*
 * Tells the MVP library how to fill MainActivity's presenter field. It declares one LOCAL
 * presenter field named "presenter" with no tag, creates the instance through
 * provideMvpMainPresenter, and casts it back on bind.
 */
package com.braririx.app.activities.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `MainActivity$$PresentersBinder`: com.arellomobile.mvp.PresenterBinder<com.braririx.app.activities.main.MainActivity>() {
    /**
     * The field name and the presenter class must match MainActivity's presenter property for the
     * cast in bind to hold.
     */
    inner class presenterBinder: PresenterField<com.braririx.app.activities.main.MainActivity>("presenter", PresenterType.LOCAL, null, com.braririx.app.activities.main.MvpMainPresenter::class.java) {
        override fun bind(target: com.braririx.app.activities.main.MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = (presenter as com.braririx.app.activities.main.MvpMainPresenter)
        }

        override fun providePresenter(delegated: MainActivity): MvpPresenter<*> {
            return delegated.provideMvpMainPresenter()
        }
    }

    /**
     * Returns a one-element list, because MainActivity has a single presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<com.braririx.app.activities.main.MainActivity>> {
        val list: MutableList<PresenterField<com.braririx.app.activities.main.MainActivity>> = ArrayList<PresenterField<com.braririx.app.activities.main.MainActivity>>(1)
        list.add(presenterBinder())
        return list
    }
}
