package com.braririx.app.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt

object DrawableFactory {

    /**
     * A rounded button background of the given color with a ripple of rippleColor; disabledColor
     * (the same color when omitted) fills it while the button is disabled.
     */
    fun buttonBackground(
            @ColorInt color: Int,
            @ColorInt rippleColor: Int,
            cornerRadius: Float,
            @ColorInt disabledColor: Int = color
    ): Drawable {
        fun shape(@ColorInt fill: Int) = GradientDrawable().apply {
            setColor(fill)
            this.cornerRadius = cornerRadius
        }
        val content = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), shape(disabledColor))
            addState(intArrayOf(), shape(color))
        }
        return RippleDrawable(ColorStateList.valueOf(rippleColor), content, shape(Color.WHITE))
    }
}

/**
 * A mutated copy tinted with the color, so other users of the same resource keep their color.
 */
fun Drawable.tinted(@ColorInt color: Int): Drawable = mutate().also { it.setTint(color) }
