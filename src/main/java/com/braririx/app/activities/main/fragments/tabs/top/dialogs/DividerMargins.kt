/*
 * Insets a FrameLayout child by _16dp at its start and end, so the margins follow the layout
 * direction.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.widget.FrameLayout
import com.braririx.app._16dp
import kotlin.jvm.internal.Lambda

internal object DividerMargins : Lambda<Unit>(1), (FrameLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: FrameLayout.LayoutParams) {
        layoutParams.marginStart = _16dp
        layoutParams.marginEnd = _16dp
    }
}
