/*
 * Ignores the given view and asks the app component's activity router to open the transfers
 * screen.
 */
package com.braririx.app.dialogs.post

import android.view.View

import com.braririx.app.di.ComponentsManager

internal object InstagramPostDialogFragmentNavigateToTransfers : (View) -> Unit {
    override fun invoke(view: View) {
        ComponentsManager.appComponent().activityRouter().navigateToTransfersScreen()
    }
}
