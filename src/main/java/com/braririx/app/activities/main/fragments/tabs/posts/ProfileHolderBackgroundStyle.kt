/*
 * Styles a GradientDrawable in place, with no return value.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.graphics.drawable.GradientDrawable

import com.braririx.app.DP
import com.braririx.app.WHITE_ALPHA

internal object ProfileHolderBackgroundStyle : (GradientDrawable) -> Unit {

    override fun invoke(background: GradientDrawable) {
        background.apply {
            // The fill is whatever WHITE_ALPHA yields for 0.05f, and the corner radius is DP[19f].
            setColor(WHITE_ALPHA[0.05f])
            cornerRadius = DP[19f]
        }
    }
}
