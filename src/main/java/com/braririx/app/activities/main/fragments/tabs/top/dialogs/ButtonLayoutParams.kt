/*
 * Positions a button at the bottom end of its LinearLayout parent, leaving a _48dp gap above it
 * and _16dp margins on the left, right and bottom.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.view.Gravity
import android.widget.LinearLayout
import com.braririx.app._16dp
import com.braririx.app._48dp
import kotlin.jvm.internal.Lambda

internal object ButtonLayoutParams : Lambda<Unit>(1), (LinearLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: LinearLayout.LayoutParams) {
        layoutParams.apply {
            gravity = Gravity.BOTTOM or Gravity.END
            topMargin = _48dp
            leftMargin = _16dp
            rightMargin = _16dp
            bottomMargin = _16dp
        }
    }
}
