package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.widget.LinearLayout
import com.braririx.app.R
import com.braririx.ui.BuildViewContext
import com.braririx.ui.setBackgroundColorResCompat
import kotlin.jvm.internal.Lambda

/**
 * Fills the root column of the confirm dialog on the dark background, with ContentLayoutBuilder.
 */
internal class ContentViewBuilder(
    val parent: DialogViewBuilder,
    val buildViewContext: BuildViewContext
) : Lambda<Unit>(1), (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // The dark background is set before the content is added.
        layout.setBackgroundColorResCompat(R.color.primary_dark)
        // The rows and the action button come from ContentLayoutBuilder.
        ContentLayoutBuilder(this).invoke(layout)
    }
}
