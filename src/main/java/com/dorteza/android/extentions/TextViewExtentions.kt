/*
 * Sets one compound drawable on the given side of a TextView at its intrinsic size; each call
 * passes null for the other three sides, so it also clears any drawable already shown there.
 */
package com.dorteza.android.extentions

import android.graphics.drawable.Drawable
import android.widget.TextView

fun TextView.setDrawableLeft(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setDrawableTop(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

fun TextView.setDrawableRight(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.setDrawableBottom(drawable: Drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
}
