/*
 * A click listener whose onClick does nothing, so clicks have no effect.
 */
package com.braririx.app.dialogs.post

import android.view.View

internal object InstagramPostDialogFragmentClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
