/*
 * A touch listener is installed that posts the action after the long-press timeout when a touch
 * begins and removes it when the touch ends. While the action is pending, the fragment's bottom
 * sheet, coordinator and outside-touch views are disabled so they don't take the gesture. The
 * caller's shift flag records that the action is already posted.
 */
package com.braririx.app.dialogs.storyOrder

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

private class ShiftTouchListenerSetter(private val fragment: StoryOrderDialogFragment) :
    (View, Runnable, ()->Boolean, (Boolean)->Unit) -> Unit {

    override fun invoke(target: View, action: Runnable, shiftFlagGetter: () -> Boolean, shiftFlagSetter: (Boolean) -> Unit) {
        target.setOnTouchListener { _, event ->
            when (event.action) {
                // Any ending event restores the disabled views, clears the flag and drops the
                // pending action if it has not run yet.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_POINTER_UP -> {
                    fragment.designBottomSheet?.isEnabled = true
                    fragment.coordinator?.isEnabled = true
                    fragment.touchOutside?.isEnabled = true
                    shiftFlagSetter(false)
                    target.handler.removeCallbacks(action)
                }
                else -> {
                    // Because of the flag, only the first non-ending event posts the action; moves
                    // during the hold don't reschedule it.
                    if (!shiftFlagGetter()) {
                        fragment.designBottomSheet?.isEnabled = false
                        fragment.coordinator?.isEnabled = false
                        fragment.touchOutside?.isEnabled = false
                        shiftFlagSetter(true)
                        target.handler.postDelayed(action, ViewConfiguration.getLongPressTimeout().toLong())
                    }
                }
            }
            // Returning false lets the view handle the event as usual.
            false
        }
    }
}
