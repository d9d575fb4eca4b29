package com.braririx.app

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.jvm.JvmStatic

object WHITE_ALPHA {
    /**
     * Example: 0.5f gives 127 (127.5 truncated), which is white at alpha 0x7F.
     */
    @JvmStatic operator fun get(alpha: Float): Int {
        // Same rule as BLACK_ALPHA: truncated, below 0 transparent, 255 or more opaque.
        val alphaInt = (alpha * 255).toInt()
        return when {
            alphaInt < 0 -> 0
            alphaInt >= 255 -> ColorUtils.setAlphaComponent(Color.WHITE, 255)
            else -> ColorUtils.setAlphaComponent(Color.WHITE, alphaInt)
        }
    }
}
