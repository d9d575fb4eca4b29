/*
 * Replaces the bottom sheet behavior of a dialog's design_bottom_sheet view with a
 * CustomBottomSheetBehavior built around the existing BottomSheetBehavior, and returns that
 * wrapper.
 */
package com.braririx.app.utils

import android.app.Dialog
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.braririx.app.R
import com.braririx.app.dialogs.post.CustomBottomSheetBehavior

fun Dialog.installCustomBottomSheetBehavior(
        callback: BottomSheetBehavior.BottomSheetCallback,
        block: ((CustomBottomSheetBehavior) -> Unit)? = null
): CustomBottomSheetBehavior = findViewById<View>(R.id.design_bottom_sheet).run {
    @Suppress("UNCHECKED_CAST")
    val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
    // The callback and the optional block are applied before the wrapper is set on the layout
    // params, and requestLayout then makes the coordinator lay the sheet out again with it.
    CustomBottomSheetBehavior(behavior).apply {
        setBottomSheetCallback(callback)
        block?.invoke(this)
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = this
        requestLayout()
    }
}
