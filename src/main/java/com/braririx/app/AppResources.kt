/*
 * Holds app-wide pixel sizes and translucent color constants. Each size has an Int form, truncated
 * toward zero, and a Float form that keeps the fraction. Both forms are lazy: the display density
 * is read from ContextProvider.context on first access and kept for the life of the process, so
 * that context must be available by then. The colors are built eagerly when the file loads, by
 * replacing the alpha byte of plain white or black.
 */
package com.braririx.app

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.dorteza.android.ContextProvider

// Dimensions converted to pixels on first access
val _6dp: Int by lazy {
    (6 * ContextProvider.context.resources.displayMetrics.density).toInt()
}

/**
 * The Float variant keeps the fraction: at density 2.75 this is 16.5, while _6dp truncates to 16.
 */
val _6dpf: Float by lazy {
    6f * ContextProvider.context.resources.displayMetrics.density
}

val _7dp: Int by lazy {
    (7 * ContextProvider.context.resources.displayMetrics.density).toInt()
}

val _7dpf: Float by lazy {
    7f * ContextProvider.context.resources.displayMetrics.density
}

/**
 * At density 1.5, 80 dp gives exactly 120, so both variants agree there.
 */
val _80dp: Int by lazy {
    (80 * ContextProvider.context.resources.displayMetrics.density).toInt()
}

val _80dpf: Float by lazy {
    80f * ContextProvider.context.resources.displayMetrics.density
}

val _8dp: Int by lazy {
    (8 * ContextProvider.context.resources.displayMetrics.density).toInt()
}

val _8dpf: Float by lazy {
    8f * ContextProvider.context.resources.displayMetrics.density
}

val _9dp: Int by lazy {
    (9 * ContextProvider.context.resources.displayMetrics.density).toInt()
}

val _9dpf: Float by lazy {
    9f * ContextProvider.context.resources.displayMetrics.density
}

/**
 * Alpha is 255 times the fraction, truncated: 0.75 gives 191.25, stored as 191 (0xBF). The input
 * 0xffffff has a zero alpha byte, which setAlphaComponent overwrites.
 */
@JvmField @ColorInt val WHITE_ALPHA_075 = ColorUtils.setAlphaComponent(0xffffff, (255 * .75f).toInt())
/**
 * 0.5 gives 127.5, which truncates to 127, so the midpoint sits just under half opacity.
 */
@JvmField @ColorInt val WHITE_ALPHA_050 = ColorUtils.setAlphaComponent(0xffffff, (255 * .50f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_040 = ColorUtils.setAlphaComponent(0xffffff, (255 * .40f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_060 = ColorUtils.setAlphaComponent(0xffffff, (255 * .60f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_020 = ColorUtils.setAlphaComponent(0xffffff, (255 * .20f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_030 = ColorUtils.setAlphaComponent(0xffffff, (255 * .30f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_025 = ColorUtils.setAlphaComponent(0xffffff, (255 * .25f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_010 = ColorUtils.setAlphaComponent(0xffffff, (255 * .10f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_009 = ColorUtils.setAlphaComponent(0xffffff, (255 * .09f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_004 = ColorUtils.setAlphaComponent(0xffffff, (255 * .04f).toInt())
/**
 * Small fractions lose the most to truncation: 0.01 gives 2.55, stored as alpha 2.
 */
@JvmField @ColorInt val WHITE_ALPHA_001 = ColorUtils.setAlphaComponent(0xffffff, (255 * .01f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_005 = ColorUtils.setAlphaComponent(0xffffff, (255 * .05f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_006 = ColorUtils.setAlphaComponent(0xffffff, (255 * .06f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_007 = ColorUtils.setAlphaComponent(0xffffff, (255 * .07f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_008 = ColorUtils.setAlphaComponent(0xffffff, (255 * .08f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_015 = ColorUtils.setAlphaComponent(0xffffff, (255 * .15f).toInt())
@JvmField @ColorInt val WHITE_ALPHA_057 = ColorUtils.setAlphaComponent(0xffffff, (255 * .57f).toInt())
/**
 * 0.87 gives 221.85, which truncates to 221.
 */
@JvmField @ColorInt val WHITE_ALPHA_087 = ColorUtils.setAlphaComponent(0xffffff, (255 * .87f).toInt())

/**
 * The black variants start from 0x000000, so only the alpha byte is nonzero. Here 0.05 gives
 * 12.75, stored as alpha 12.
 */
@JvmField @ColorInt val BLACK_ALPHA_005 = ColorUtils.setAlphaComponent(0x000000, (255 * .05f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_050 = ColorUtils.setAlphaComponent(0x000000, (255 * .50f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_040 = ColorUtils.setAlphaComponent(0x000000, (255 * .40f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_030 = ColorUtils.setAlphaComponent(0x000000, (255 * .30f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_020 = ColorUtils.setAlphaComponent(0x000000, (255 * .20f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_010 = ColorUtils.setAlphaComponent(0x000000, (255 * .10f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_015 = ColorUtils.setAlphaComponent(0x000000, (255 * .15f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_075 = ColorUtils.setAlphaComponent(0x000000, (255 * .75f).toInt())
@JvmField @ColorInt val BLACK_ALPHA_060 = ColorUtils.setAlphaComponent(0x000000, (255 * .60f).toInt())

// Converts a dp value into pixels using the application's display density
private val Int.dp: Int
    get() = (this * ContextProvider.context.resources.displayMetrics.density).toInt()

/**
 * Float counterpart of dp. It reads the density on every call, so only the lazy wrappers below
 * cache the result.
 */
private val Int.dpf: Float
    get() = this * ContextProvider.context.resources.displayMetrics.density

/**
 * Each lazy below runs its conversion once, on first read, under the default synchronized lazy. A
 * later density change is not picked up.
 */
val _1dp by lazy { 1.dp }
val _1dpf by lazy { 1.dpf }
val _2dp by lazy { 2.dp }
val _2dpf by lazy { 2.dpf }
val _3dp by lazy { 3.dp }
val _3dpf by lazy { 3.dpf }
val _4dp by lazy { 4.dp }
val _4dpf by lazy { 4.dpf }
val _5dp by lazy { 5.dp }
val _5dpf by lazy { 5.dpf }
val _10dp by lazy { 10.dp }
val _10dpf by lazy { 10.dpf }
val _11dp by lazy { 11.dp }
val _11dpf by lazy { 11.dpf }
val _12dp by lazy { 12.dp }
val _12dpf by lazy { 12.dpf }
val _13dp by lazy { 13.dp }
val _13dpf by lazy { 13.dpf }
val _14dp by lazy { 14.dp }
val _14dpf by lazy { 14.dpf }
val _15dp by lazy { 15.dp }
val _15dpf by lazy { 15.dpf }
val _16dp by lazy { 16.dp }
val _16dpf by lazy { 16.dpf }
val _18dp by lazy { 18.dp }
val _18dpf by lazy { 18.dpf }
val _24dp by lazy { 24.dp }
val _24dpf by lazy { 24.dpf }
val _25dp by lazy { 25.dp }
val _25dpf by lazy { 25.dpf }
val _26dp by lazy { 26.dp }
val _26dpf by lazy { 26.dpf }
val _27dp by lazy { 27.dp }
val _27dpf by lazy { 27.dpf }
val _28dp by lazy { 28.dp }
val _28dpf by lazy { 28.dpf }
val _29dp by lazy { 29.dp }
val _29dpf by lazy { 29.dpf }
val _30dp by lazy { 30.dp }
val _30dpf by lazy { 30.dpf }
val _31dp by lazy { 31.dp }
val _31dpf by lazy { 31.dpf }
val _32dp by lazy { 32.dp }
val _32dpf by lazy { 32.dpf }
val _33dp by lazy { 33.dp }
val _34dp by lazy { 34.dp }
val _35dp by lazy { 35.dp }
val _36dp by lazy { 36.dp }
val _36dpf by lazy { 36.dpf }
val _48dp by lazy { 48.dp }
val _48dpf by lazy { 48.dpf }
val _56dp by lazy { 56.dp }
val _56dpf by lazy { 56.dpf }
val _60dp by lazy { 60.dp }
val _60dpf by lazy { 60.dpf }
val _64dp by lazy { 64.dp }
val _64dpf by lazy { 64.dpf }
val _42dp by lazy { 42.dp }
val _42dpf by lazy { 42.dpf }
val _100dp by lazy { 100.dp }
val _100dpf by lazy { 100.dpf }
val _150dp by lazy { 150.dp }
val _150dpf by lazy { 150.dpf }
val _200dp by lazy { 200.dp }
val _200dpf by lazy { 200.dpf }
val _300dp by lazy { 300.dp }
val _300dpf by lazy { 300.dpf }
