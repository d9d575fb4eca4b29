/*
 * Defines the integer color values, plus an array for swipe-refresh colors, that implementations
 * must supply.
 */
package com.braririx.app

interface AppColors {
    val accent: Int

    val primary: Int

    val primaryDark: Int

    val swipeRefreshColors: IntArray
}
