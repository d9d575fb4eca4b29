package com.braririx.app.activities.extraTasks.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ExtraTasksFragment$$PresentersBinder` : PresenterBinder<ExtraTasksFragment>() {
    override fun getPresenterFields(): List<PresenterField<ExtraTasksFragment>> {
        // Each call builds a new binder list.
        return arrayListOf(presenterBinder())
    }

    /**
     * "presenter" must match the field name in the fragment. LOCAL scope ties the presenter to
     * this fragment.
     */
    inner class presenterBinder : PresenterField<ExtraTasksFragment>("presenter", PresenterType.LOCAL, null, MvpTapjoyPresenter::class.java) {
        override fun bind(fragment: ExtraTasksFragment, presenter: MvpPresenter<*>) {
            // This cast holds only while providePresenter returns an MvpTapjoyPresenter.
            fragment.presenter = presenter as MvpTapjoyPresenter
        }

        override fun providePresenter(fragment: ExtraTasksFragment): MvpPresenter<*> {
            // This delegates to the fragment's @ProvidePresenter, so the presenter comes from the
            // account component.
            return fragment.providePresenter()
        }
    }
}
