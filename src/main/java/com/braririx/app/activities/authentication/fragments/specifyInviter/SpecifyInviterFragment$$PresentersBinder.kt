/*
 * Connects SpecifyInviterFragment to its Moxy presenter: getPresenterFields returns a single local
 * field descriptor, whose providePresenter asks the fragment to build the presenter and whose bind
 * stores the instance in the fragment's presenter property.
 */
package com.braririx.app.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SpecifyInviterFragment$$PresentersBinder` : PresenterBinder<SpecifyInviterFragment>() {
	inner class presenterBinder : PresenterField<SpecifyInviterFragment>("presenter",
			PresenterType.LOCAL, null, MvpSpecifyInviterPresenter::class.java) {
		override fun bind(target: SpecifyInviterFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if Moxy passes a presenter of another type.
			target.presenter = presenter as MvpSpecifyInviterPresenter
		}

		override fun providePresenter(target: SpecifyInviterFragment): MvpPresenter<*> = target.providePresenter()
	}

	override fun getPresenterFields(): List<PresenterField<SpecifyInviterFragment>> =
			ArrayList<PresenterField<SpecifyInviterFragment>>(1).apply {
				add(presenterBinder())
			}
}
