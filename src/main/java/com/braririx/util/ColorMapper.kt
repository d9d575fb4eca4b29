/*
 * Sets or scales one HSV element of an ARGB colour int, clamping only that element, and sets
 * alpha. The H, S and V constants are indexes into the three-float array that colorToHSV fills.
 * Mapper holds one colour and replaces it with the result of each static call, so a chain applies
 * its steps in order until get() returns the colour.
 */
package com.braririx.util

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import kotlin.jvm.JvmStatic

object ColorMapper {

    const val H_ELEMENT = 0
    const val S_ELEMENT = 1
    const val V_ELEMENT = 2


    /**
     * parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
     * IllegalArgumentException for any other string.
     */
    @JvmStatic
    fun of(color: String): Mapper {
        return of(Color.parseColor(color))
    }

    @JvmStatic
    fun of(color: Int): Mapper {
        return Mapper(color)
    }

    @JvmStatic
    fun setHSVElement(color: Int, elm: Int, value: Float): Int {
        // elm must be 0, 1 or 2, or the array write goes out of bounds. HSVToColor without an
        // alpha argument returns an opaque colour, so the input's alpha is lost, and any alpha set
        // earlier in a Mapper chain is undone by a later HSV step.
        return toHSV(color).also {
            it[elm] = value
            checkHSVElementRange(it, elm)
        }.let {
            Color.HSVToColor(it)
        }
    }

    @JvmStatic
    fun multiHSVElement(color: Int, elm: Int, value: Float): Int {
        return toHSV(color).also {
            // The product is clamped, not wrapped. A value of 0.8 multiplied by 1.5 gives 1.2,
            // which becomes 1.0. A hue of 300 multiplied by 1.5 gives 450, which becomes 360.
            it[elm] *= value
            checkHSVElementRange(it, elm)
        }.let {
            Color.HSVToColor(it)
        }
    }

    /**
     * Clamps only the changed element to the range colorToHSV uses: 0..360 for hue, 0..1 for
     * saturation and value.
     */
    @JvmStatic
    private fun checkHSVElementRange(hsv: FloatArray, elm: Int) {
        val max = if (elm == H_ELEMENT) 360f else 1.0f
        if (hsv[elm] > max)
            hsv[elm] = max
        else if(hsv[elm] < 0f)
            hsv[elm] = 0f
    }

    @JvmStatic
    fun toHSV(color: Int): FloatArray {
        return FloatArray(3).also {
            Color.colorToHSV(color, it)
        }
    }

    @JvmStatic
    fun alpha(color: Int, alpha: Float): Int {
        // The fraction is scaled and truncated, so 0.5 gives 127. ColorUtils throws
        // IllegalArgumentException when the result is outside 0..255, so alpha must stay within
        // 0..1.
        return ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
    }

    @JvmStatic
    fun alpha(color: Int, alpha: Int): Int {
        return ColorUtils.setAlphaComponent(color, alpha)
    }

    /**
     * Mapper is mutable. Every setter overwrites color and returns the same instance, so two
     * references to one Mapper see each other's changes.
     */
    class Mapper(
            private var color: Int
    ) {

        fun alpha(alpha: Float): Mapper {
            color = ColorMapper.alpha(color, alpha)
            return this
        }

        fun alpha(alpha: Int): Mapper {
            color = ColorMapper.alpha(color, alpha)
            return this
        }

        fun setH(h: Float): Mapper {
            color = ColorMapper.setHSVElement(color, ColorMapper.H_ELEMENT, h)
            return this
        }

        fun setS(s: Float): Mapper {
            color = ColorMapper.setHSVElement(color, ColorMapper.S_ELEMENT, s)
            return this
        }

        fun setV(v: Float): Mapper {
            color = ColorMapper.setHSVElement(color, ColorMapper.V_ELEMENT, v)
            return this
        }

        fun set(o: Float, elm: Int): Mapper {
            color = ColorMapper.setHSVElement(color, elm, o)
            return this
        }

        fun multiH(c: Float): Mapper {
            color = ColorMapper.multiHSVElement(color, ColorMapper.H_ELEMENT, c)
            return this
        }

        fun multiS(c: Float): Mapper {
            color = ColorMapper.multiHSVElement(color, ColorMapper.S_ELEMENT, c)
            return this
        }

        fun multiV(c: Float): Mapper {
            color = ColorMapper.multiHSVElement(color, ColorMapper.V_ELEMENT, c)
            return this
        }

        fun multi(o: Float, elm: Int): Mapper {
            color = ColorMapper.multiHSVElement(color, elm, o)
            return this
        }

        fun get(): Int {
            return color
        }

    }

}
