/*
 * Maps an opacity fraction to black at that alpha, with clamping: 0.4 gives alpha 102, negative
 * input gives 0, and 1 or more gives opaque black.
 */
package com.braririx.app

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.jvm.JvmStatic

object BLACK_ALPHA {
    @JvmStatic fun get(alpha: Float): Int {
        val alphaInt = (alpha * 255).toInt()
        return when {
            alphaInt < 0 -> 0
            alphaInt >= 255 -> ColorUtils.setAlphaComponent(Color.BLACK, 255)
            else -> ColorUtils.setAlphaComponent(Color.BLACK, alphaInt)
        }
    }
}
