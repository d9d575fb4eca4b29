package com.torbelia.materialviews

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.graphics.ColorUtils

/**
 * Ripple backgrounds with no content: the ripple of the given color shows only on touch, inside a
 * rectangle (with corner radius or radii), or inside an oval. Light ripples are white, dark ones
 * black, with the given alpha (0..1).
 */
object RippleDrawableFactory {

    private const val DEFAULT_ALPHA = 0.3f

    @JvmStatic
    fun get(color: Int): Drawable = ripple(color, mask { })

    @JvmStatic
    fun get(color: Int, radius: Float): Drawable = ripple(color, mask { cornerRadius = radius })

    /** radii: 8 values, x/y pairs for top-left, top-right, bottom-right, bottom-left. */
    @JvmStatic
    fun get(color: Int, radii: FloatArray): Drawable = ripple(color, mask { cornerRadii = radii })

    @JvmStatic
    fun getOval(color: Int): Drawable = ripple(color, mask { shape = GradientDrawable.OVAL })

    @JvmStatic
    fun getOvalLightDefault(): Drawable = getOval(light(DEFAULT_ALPHA))

    @JvmStatic
    fun getOvalDark(alpha: Float): Drawable = getOval(dark(alpha))

    @JvmStatic
    fun getLightDefault(): Drawable = get(light(DEFAULT_ALPHA))

    @JvmStatic
    fun getLightDefault(radius: Float): Drawable = get(light(DEFAULT_ALPHA), radius)

    @JvmStatic
    fun getLight(alpha: Float): Drawable = get(light(alpha))

    @JvmStatic
    fun getLight(alpha: Float, radius: Float): Drawable = get(light(alpha), radius)

    @JvmStatic
    fun getLight(alpha: Float, radii: FloatArray): Drawable = get(light(alpha), radii)

    @JvmStatic
    fun getDark(alpha: Float): Drawable = get(dark(alpha))

    @JvmStatic
    fun getDark(alpha: Float, radius: Float): Drawable = get(dark(alpha), radius)

    @JvmStatic
    fun getDarkDefault(radius: Float): Drawable = get(dark(DEFAULT_ALPHA), radius)

    private fun light(alpha: Float) = ColorUtils.setAlphaComponent(Color.WHITE, (255 * alpha).toInt())

    private fun dark(alpha: Float) = ColorUtils.setAlphaComponent(Color.BLACK, (255 * alpha).toInt())

    private inline fun mask(block: GradientDrawable.() -> Unit) = GradientDrawable().apply {
        setColor(Color.WHITE)
        block()
    }

    private fun ripple(color: Int, mask: Drawable): Drawable = RippleDrawable(ColorStateList.valueOf(color), null, mask)
}
