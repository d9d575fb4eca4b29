/*
 * Declares a factory whose of method returns an MvpBundleAccountsPresenter.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts

interface MvpBundleAccountsPresenterFactory {
    fun of(): MvpBundleAccountsPresenter
}
