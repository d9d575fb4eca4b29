/*
 * Builds a new linear-gradient placeholder on every call, from WHITE_ALPHA.get(0.5f) to
 * WHITE_ALPHA.get(0.1f).
 */
package com.braririx.app

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object Drawables {

    fun getLightPhotoPlaceholder(): Drawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        setColors(intArrayOf(WHITE_ALPHA.get(0.5f), WHITE_ALPHA.get(0.1f)))
    }
}
