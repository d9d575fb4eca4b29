/*
 * Returns true for every touch event, so events never reach the view's onTouchEvent.
 */
package com.braririx.app.dialogs.post

import android.view.MotionEvent
import android.view.View

internal object InstagramPostDialogFragmentTouchConsumingListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
