/*
 * Hides a view as INVISIBLE, keeping its layout space, and disables it.
 */
package com.braririx.app.dialogs.post

import android.view.View

internal object InstagramPostDialogFragmentHideLoadingView : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.INVISIBLE
        view.isEnabled = false
    }
}
