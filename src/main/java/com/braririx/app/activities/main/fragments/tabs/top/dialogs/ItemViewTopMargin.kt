/*
 * Sets only the top margin of a LinearLayout child to _2dp, leaving its other margins and gravity
 * as they were.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.widget.LinearLayout
import com.braririx.app._2dp
import kotlin.jvm.internal.Lambda

internal object ItemViewTopMargin : Lambda<Unit>(1), (LinearLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: LinearLayout.LayoutParams) {
        layoutParams.topMargin = _2dp
    }
}
