/*
 * Runs the create-bundle operation and reports its start and end to the view through the view
 * state.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.createBundle

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.bundle.CreateBundleInteractor
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.utils.rx.ERROR_HANDLER_STUB

@InjectViewState
class MvpCreateBundlePresenter(
        private val createBundleInteractor: CreateBundleInteractor
): MvpRxPresenter<MvpCreateBundleView>() {

    fun createBundle() {
        // doOnSubscribe fires before the work begins, and doFinally fires after success, error or
        // disposal. As a result, every start sent to the view is followed by a finish.
        createBundleInteractor.create()
                .doOnSubscribe { viewState.onCreateBundleStart() }
                .doFinally { viewState.onCreateBundleFinish() }
                .subscribe({
                    Log.i(TAG, "to managa account fragment!")
                }, ERROR_HANDLER_STUB)
                .bind()
    }

    companion object {
        private const val TAG = "MvpCreateBundlePresenter"
    }
}
