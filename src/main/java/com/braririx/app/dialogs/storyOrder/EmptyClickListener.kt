/*
 * A click handler that ignores clicks; registering it still marks the view clickable.
 */
package com.braririx.app.dialogs.storyOrder

import android.view.View

private object EmptyClickListener: View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
