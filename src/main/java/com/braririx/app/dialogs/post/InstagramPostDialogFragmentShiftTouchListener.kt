/*
 * On the first event of a gesture, disables the fragment's bottom sheet, coordinator and
 * outside-touch views. It then sets the shift flag and posts the action after the long-press
 * timeout. Up, cancel, outside or pointer-up events re-enable those views, clear the flag and
 * remove the pending action. The flag, read and written through the supplied lambdas, stops later
 * move events from posting the action again.
 */
package com.braririx.app.dialogs.post

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

internal class InstagramPostDialogFragmentShiftTouchListener(
    private val factory: InstagramPostDialogFragmentShiftTouchListenerFactory,
    private val shiftView: View,
    private val shiftFlagSetter: (Boolean) -> Unit,
    private val action: Runnable,
    private val shiftFlagGetter: () -> Boolean
) : View.OnTouchListener {
    // While the view is pressed the sheet is locked and the action is scheduled after a long-press delay
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_POINTER_UP -> {
                factory.fragment.designBottomSheet?.isEnabled = true
                factory.fragment.coordinator?.isEnabled = true
                factory.fragment.touchOutside?.isEnabled = true
                shiftFlagSetter(false)
                // Lifting before the timeout removes the pending action, so it never runs.
                shiftView.handler.removeCallbacks(action)
            }
            else -> if (!shiftFlagGetter()) {
                factory.fragment.designBottomSheet?.isEnabled = false
                factory.fragment.coordinator?.isEnabled = false
                factory.fragment.touchOutside?.isEnabled = false
                shiftFlagSetter(true)
                shiftView.handler.postDelayed(action, ViewConfiguration.getLongPressTimeout().toLong())
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
