/*
 * Connects ManualViewTasksFragment's presenter field to Moxy. The binder reports a single field;
 * that field asks the fragment to build the presenter and then writes the result back into the
 * fragment's presenter property.
 */
package com.braririx.app.activities.viewsTasks.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ManualViewTasksFragment$$PresentersBinder`: PresenterBinder<ManualViewTasksFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ManualViewTasksFragment>> {
        return arrayListOf<PresenterField<in ManualViewTasksFragment>>().apply {
            add(presenterBinder())
        }
    }

    /**
     * Registered under the field name "presenter" as a LOCAL presenter, with a null tag.
     */
    inner class presenterBinder: PresenterField<ManualViewTasksFragment>(
            "presenter", PresenterType.LOCAL, null, MvpManualViewTasksPresenter::class.java
    ) {
        override fun bind(fragment: ManualViewTasksFragment, presenter: MvpPresenter<*>) {
            fragment.apply {
                // The cast throws ClassCastException if Moxy hands over any other presenter type.
                this.presenter = presenter as MvpManualViewTasksPresenter
            }
        }

        override fun providePresenter(fragment: ManualViewTasksFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

    }

}
