/*
 * Tells the MVP library that OrdersFragment has one local presenter field named presenter of type
 * MvpOrdersPresenter. The library creates the instance through the fragment's providePresenter and
 * assigns it with bind.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `OrdersFragment$$PresentersBinder` : PresenterBinder<OrdersFragment>() {

    override fun getPresenterFields(): List<PresenterField<OrdersFragment>> {

        val result = ArrayList<PresenterField<OrdersFragment>>(1)

        result.add(presenterBinder())

        return result
    }

    inner class presenterBinder: PresenterField<OrdersFragment>("presenter", PresenterType.LOCAL, null, MvpOrdersPresenter::class.java) {
        override fun bind(target: OrdersFragment, presenter: MvpPresenter<*>) {
            // Casts to MvpOrdersPresenter, so a presenter of another type throws
            // ClassCastException here.
            target.presenter = presenter as MvpOrdersPresenter
        }

        override fun providePresenter(delegateTarget: OrdersFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
