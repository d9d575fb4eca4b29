/*
 * Converts dp to pixels using the system display density, and returns the input unchanged if that
 * lookup throws.
 */
package com.torbelia.wavechart

import android.content.res.Resources

object Tools {
    fun fromDpToPx(dp: Float): Float {
        return try {
            dp * Resources.getSystem().displayMetrics.density
        } catch (ex: Exception) {
            dp
        }
    }
}
