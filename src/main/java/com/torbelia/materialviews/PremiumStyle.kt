/*
 * Holds the two gradient end colors and optional badge for the premium ring; colors lists them top
 * then bottom for a gradient.
 */
package com.torbelia.materialviews

import android.graphics.Color
import android.graphics.drawable.Drawable

data class PremiumStyle(
    val gradientTopColor: Int,
    val gradientBottomColor: Int,
    val badgeDrawable: Drawable?) {

    companion object {
        @JvmField
        val STUB = PremiumStyle(Color.WHITE, Color.BLACK, null)
    }

    val colors = intArrayOf(gradientTopColor, gradientBottomColor)
}
