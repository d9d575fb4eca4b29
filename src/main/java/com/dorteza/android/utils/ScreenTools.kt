/*
 * Converts between pixels and density-independent units and reports screen size in both, reading
 * display metrics from the context that ContextProvider holds. Each conversion or size call goes
 * through forDensity or forDisplayMetrics, which fetch the metrics anew through displayMetrics, so
 * results follow the current density.
 */
package com.dorteza.android.utils

import android.content.Context
import android.util.DisplayMetrics

import com.dorteza.android.ContextProvider

fun px2dp(px: Double): Float = forDensity { d -> (px / d).toFloat() }

fun dp2px(dp: Double): Float = forDensity { d -> (dp * d).toFloat() }

fun screenWidthDpi(): Float = forDisplayMetrics { metrics -> metrics.widthPixels / metrics.density }
fun screenHeightDpi(): Float = forDisplayMetrics { metrics -> metrics.heightPixels / metrics.density }

fun screenWidthPx(): Int = forDisplayMetrics { metrics -> metrics.widthPixels }
fun screenHeightPx(): Int = forDisplayMetrics { metrics -> metrics.heightPixels }

fun screenWidthCount(dpi: Int): Int {
    // Counts the cells of the given width needed to span the screen, rounding up: 411.4 dp over
    // 100 gives 5. A result below 1, such as for a zero width, becomes 1.
    val count = Math.ceil((screenWidthDpi() / dpi).toDouble()).toInt()
    return if (count < 1) 1 else count
}

fun screenHeightCount(dpi: Int): Int {
    val count = Math.ceil((screenHeightDpi() / dpi).toDouble()).toInt()
    return if (count < 1) 1 else count
}

fun context(): Context = ContextProvider.context


/**
 * Int results truncate toward zero: 5 px at density 2.75 gives 1.
 */
fun Int.p2d(): Int = forDensity { density -> (this / density).toInt() }
fun Float.p2d(): Float = forDensity { density -> (this / density) }
/**
 * Double values pass through Float, so they keep only float precision.
 */
fun Double.p2d(): Double = forDensity { density -> (this / density).toFloat().toDouble() }
fun Int.d2p(): Int = forDensity { density -> (this * density).toInt() }
fun Float.d2p(): Float = forDensity { density -> (this * density) }
fun Double.d2p(): Double = forDensity { density -> (this * density).toFloat().toDouble() }


inline fun px2dp(px: Int): Float = forDensity { d -> (px / d) }

inline fun dp2px(dp: Int): Float = forDensity { d -> (dp * d) }

inline fun px2dp(px: Float): Float = forDensity { d -> (px / d) }

inline fun dp2px(dp: Float): Float = forDensity { d -> (dp * d) }

inline fun <R> forDisplayMetrics(action: (DisplayMetrics) -> R): R {
    return action.invoke(displayMetrics())
}

inline fun <R> forDensity(action: (density: Float) -> R): R {
    return action.invoke(displayMetrics().density)
}

inline fun displayMetrics(): DisplayMetrics {
    return context().resources.displayMetrics
}
