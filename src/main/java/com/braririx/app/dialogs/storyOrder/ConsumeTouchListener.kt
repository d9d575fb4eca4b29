/*
 * Returning true consumes every touch event, so the view's own touch handling never runs.
 */
package com.braririx.app.dialogs.storyOrder

import android.view.MotionEvent
import android.view.View

private object ConsumeTouchListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
