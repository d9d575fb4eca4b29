/*
 * Moxy binder for CrystalsGoodsFragment: it declares the one presenter field as a LOCAL presenter
 * with no tag, creates it through the fragment's providePresenter and writes it into the
 * fragment's presenter property.
 */
package com.braririx.app.activities.products.fragments.crystals

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Generated code from Moxy Compiler Plugin. Do not modify!
		class `CrystalsGoodsFragment$$PresentersBinder` : PresenterBinder<CrystalsGoodsFragment>() {
			override fun getPresenterFields(): MutableList<PresenterField<CrystalsGoodsFragment>> {
				return arrayListOf<PresenterField<CrystalsGoodsFragment>>(
					presenterBinder()
		        )
			}
			
			inner  class presenterBinder : PresenterField<CrystalsGoodsFragment>(
					 "presenter", 
		                                   PresenterType.LOCAL, 
										   
		                                   null,
					MvpCrystalsGoodsPresenter::class.java
				) {
				override fun bind(target: CrystalsGoodsFragment, presenter: MvpPresenter<*>) {
					// The cast throws if Moxy hands over a presenter of another type.
					target.presenter = presenter as MvpCrystalsGoodsPresenter
				}
				
				override fun providePresenter(target: CrystalsGoodsFragment) = target.providePresenter()
			}
		}
