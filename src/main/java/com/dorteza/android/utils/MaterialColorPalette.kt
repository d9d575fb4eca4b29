package com.dorteza.android.utils

import java.util.Random

/**
 * The 500 shades of the Material Design color palette.
 */
object MaterialColorPalette {
    private val COLORS = intArrayOf(
        0xFFF44336.toInt(), // red
        0xFFE91E63.toInt(), // pink
        0xFF9C27B0.toInt(), // purple
        0xFF673AB7.toInt(), // deep purple
        0xFF3F51B5.toInt(), // indigo
        0xFF2196F3.toInt(), // blue
        0xFF03A9F4.toInt(), // light blue
        0xFF00BCD4.toInt(), // cyan
        0xFF009688.toInt(), // teal
        0xFF4CAF50.toInt(), // green
        0xFF8BC34A.toInt(), // light green
        0xFFCDDC39.toInt(), // lime
        0xFFFFEB3B.toInt(), // yellow
        0xFFFFC107.toInt(), // amber
        0xFFFF9800.toInt(), // orange
        0xFFFF5722.toInt(), // deep orange
        0xFF795548.toInt(), // brown
        0xFF9E9E9E.toInt(), // grey
        0xFF607D8B.toInt()  // blue grey
    )
    private val random = Random()

    @JvmStatic
    fun randomColor(): Int = COLORS[random.nextInt(COLORS.size)]
}
