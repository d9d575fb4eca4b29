/*
 * Supplies one fixed theme. Its colors are looked up through Res.color only when first read, and
 * are then cached.
 */
package com.braririx.app

import com.dorteza.android.utils.Res
import kotlin.LazyThreadSafetyMode

object AppThemeProvider {

    private val DEFAULT_THEME = object : AppTheme {
        override val colors: AppColors = object : AppColors {
            override val accent: Int by lazy(LazyThreadSafetyMode.NONE) { Res.color(com.braririx.app.R.color.accent) }
            override val primary: Int by lazy(LazyThreadSafetyMode.NONE) { Res.color(com.braririx.app.R.color.primary) }
            override val primaryDark: Int by lazy(LazyThreadSafetyMode.NONE) { Res.color(com.braririx.app.R.color.primary_dark) }
            // Unlike the three NONE-mode lazies above, this one uses the default synchronized
            // lazy, so concurrent first reads build the four-color array only once.
            override val swipeRefreshColors: IntArray by lazy {
                intArrayOf(
                        Res.color(com.braririx.app.R.color.accent),
                        Res.color(com.braririx.app.R.color.amber_500),
                        Res.color(com.braririx.app.R.color.blue_500),
                        Res.color(com.braririx.app.R.color.green_500)
                )
            }
        }
    }

    /**
     * dark is the same object as the default theme.
     */
    val dark: AppTheme = DEFAULT_THEME
}
