/*
 * Builds a create-bundle presenter on demand for the fragment.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

interface MvpCreateBundlePresenterFactory {

    fun of(): MvpCreateBundlePresenter
}
