/*
 * Converts dp to pixels using a density read once from App.instance when DP is first used. Int
 * results truncate.
 */
package com.braririx.app

import com.braririx.app.application.App
import kotlin.jvm.JvmStatic

object DP {

    private val density = App.instance.resources.displayMetrics.density

    @JvmStatic operator fun get(amount: Float): Float = amount * density
    @JvmStatic operator fun get(amount: Int): Int = (amount * density).toInt()
}
