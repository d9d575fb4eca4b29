/*
 * Supplies fixed ARGB avatar background colors, either picked at random or chosen by a stable
 * index, as packed color ints for paints.
 */
package com.torbelia.materialviews

import java.util.Random

import kotlin.jvm.JvmStatic
import kotlin.math.abs

object ProfileColorsPalette {
    private val COLORS = longArrayOf(
        0xFFE56555,
        0xFFF28C48,
        0xFF8E85EE,
        0xFF76C84D,
        0xFF5FBED5,
        0xFF549CDD,
        0xFFF2749A,
        0xFFBFD6EA,
        0xFFD86F65,
        0xFFF69D61,
        0xFF8C79D2,
        0xFF67B35D,
        0xFF56A2BB,
        0xFF5085B1,
        0xFFF37FA6,
        0xFFCA6056,
        0xFFF18944,
        0xFF7D6AC4,
        0xFF56A14C,
        0xFF4492AC,
        0xFF598FBA
    )

    @JvmStatic
    fun random(): Int {
        // A new Random is made per call, so each instance gets an independent uniform pick.
        return COLORS[Random().nextInt(COLORS.size)].toInt()
    }

    @JvmStatic
    operator fun get(position: Int): Int {
        // abs then modulo wraps any index into range, so the same position maps to the same color;
        // for example -23 becomes 23 % 21 = 2.
        return COLORS[abs(position) % COLORS.size].toInt()
    }
}
