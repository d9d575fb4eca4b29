/*
 * Makes a view visible without changing its enabled state.
 */
package com.braririx.app.dialogs.post

import android.view.View

internal object InstagramPostDialogFragmentShowProgress : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.VISIBLE
    }
}
