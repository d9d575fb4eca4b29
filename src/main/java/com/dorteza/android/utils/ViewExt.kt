/*
 * Adds a hit test that checks a touch event against a view's frame, and a check of whether a view
 * is a direct child of a group, compared by identity.
 */
package com.dorteza.android.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

// True when the event lies outside this view's bounds.
fun View.above(event: MotionEvent): Boolean {
    val location = intArrayOf(0, 0)
    this.getLocationOnScreen(location)
    // Raw screen coordinates are shifted into the parent's frame: rawX 150, screen x 100 and left
    // 20 give 70, which is then compared with left and right.
    val eventX = event.rawX + this.left - location[0]
    val eventY = event.rawY + this.top - location[1]
    return eventX < this.left || eventX > this.right || eventY < this.top || eventY > this.bottom
}

fun ViewGroup.contains(view: View): Boolean {
    val childCount = this.childCount
    for (index in 0 until childCount) {
        val child = this.getChildAt(index)
        if (view === child)
            return true
    }
    return false
}
