/*
 * Injected implementation of the presenter factory. Each call to of returns a new presenter that
 * shares the one injected interactor.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import com.braririx.app.interactors.bundle.CreateBundleInteractor

import javax.inject.Inject

class MvpCreateBundlePresenterFactoryImpl @Inject constructor(private val createBundleInteractor: CreateBundleInteractor
): MvpCreateBundlePresenterFactory {

    override fun of(): MvpCreateBundlePresenter {
        return MvpCreateBundlePresenter(createBundleInteractor)
    }
}
