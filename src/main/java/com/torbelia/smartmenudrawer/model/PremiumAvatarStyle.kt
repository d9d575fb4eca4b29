/*
 * Holds two packed ARGB color ints, for the top and bottom of a gradient.
 */
package com.torbelia.smartmenudrawer.model

import androidx.annotation.ColorInt

data class PremiumAvatarStyle(
        @ColorInt val gradientTopColor: Int,
        @ColorInt val gradientBottomColor: Int
)
