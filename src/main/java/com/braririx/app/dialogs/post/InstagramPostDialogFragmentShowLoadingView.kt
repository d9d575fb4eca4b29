/*
 * Makes a view visible and enabled, reversing InstagramPostDialogFragmentHideLoadingView.
 */
package com.braririx.app.dialogs.post

import android.view.View

internal object InstagramPostDialogFragmentShowLoadingView : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.VISIBLE
        view.isEnabled = true
    }
}
