/*
 * Installs a shift touch listener on the given view and passes itself so the listener can reach
 * the fragment's views. Since a view holds one touch listener, a second call replaces the first.
 */
package com.braririx.app.dialogs.post

import android.view.View

internal class InstagramPostDialogFragmentShiftTouchListenerFactory(val fragment: InstagramPostDialogFragment) : (View, Runnable, () -> Boolean, (Boolean) -> Unit) -> Unit {
    override fun invoke(shiftView: View, action: Runnable, shiftFlagGetter: () -> Boolean, shiftFlagSetter: (Boolean) -> Unit) {
        shiftView.setOnTouchListener(
            InstagramPostDialogFragmentShiftTouchListener(
                this,
                shiftView,
                shiftFlagSetter,
                action,
                shiftFlagGetter
            )
        )
    }
}
