/*
 * Resolves a resource id stored in one attribute of a style and loads the drawable or color it
 * points to. getResourceIdFromStyle reads that attribute through obtainStyledAttributes, and the
 * loaders pass the id to the themed Resources call where the API level supports it, otherwise to
 * ContextCompat. The inline variants repeat this logic against ContextProvider.context.
 */
package com.dorteza.android.utils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import com.dorteza.android.ContextProvider

/**
 * Drawables and colors load through the application context, but getResourceIdFromStyle resolves
 * the attribute through ContextProvider.context.
 */
private val context: Context get() = ContextProvider.applicationContext

/**
 * The !! turns a null result from ContextCompat.getDrawable into a NullPointerException.
 */
fun getDrawableFromStyle(style: Int, attr: Int): Drawable =
        ContextCompat.getDrawable(context, getResourceIdFromStyle(style, attr))!!

/**
 * The theme-taking getDrawable exists from Lollipop, so older releases ignore the theme and load
 * through ContextCompat.
 */
fun getDrawableFromStyle(style: Int, attr: Int, theme: Resources.Theme): Drawable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            context.resources.getDrawable(getResourceIdFromStyle(style, attr), theme)
        else
            ContextCompat.getDrawable(context, getResourceIdFromStyle(style, attr))!!

/**
 * Same split at Marshmallow, where the themed getColor appears; before that the color is resolved
 * without the theme.
 */
fun getColorFromStyle(style: Int, attr: Int, theme: Resources.Theme): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            context.resources.getColor(getResourceIdFromStyle(style, attr), theme)
        else
            ContextCompat.getColor(context, getResourceIdFromStyle(style, attr))

@Deprecated("Will be removed!", ReplaceWith("getDrawableFromStyle(style, attr)"))
inline fun getDrawableFromStyleByInline(style: Int, attr: Int): Drawable =
        ContextCompat.getDrawable(ContextProvider.context, getResourceIdFromStyle(style, attr))!!

@Deprecated("Will be removed!", ReplaceWith("getDrawableFromStyle(style, attr, theme)"))
inline fun getDrawableFromStyleByInline(style: Int, attr: Int, theme: Resources.Theme): Drawable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ContextProvider.context.resources.getDrawable(getResourceIdFromStyle(style, attr), theme)
        else
            ContextCompat.getDrawable(ContextProvider.context, getResourceIdFromStyle(style, attr))!!

/**
 * Index 0 matches the single attribute requested, and getResourceId returns the default 0 when the
 * style does not define it. The finally block recycles the array even when reading throws.
 */
fun getResourceIdFromStyle(style: Int, attr: Int): Int {
    var array: TypedArray? = null
    try {
        array = ContextProvider.context.obtainStyledAttributes(style, intArrayOf(attr))
        return array.getResourceId(0, 0)
    } finally {
        array?.recycle()
    }
}

@Deprecated("Will be removed!", ReplaceWith("getResourceIdFromStyle(style, attr)"))
inline fun getResourceIdFromStyleByInline(style: Int, attr: Int): Int {
    var array: TypedArray? = null
    try {
        array = ContextProvider.context.obtainStyledAttributes(style, intArrayOf(attr))
        return array.getResourceId(0, 0)
    } finally {
        array?.recycle()
    }
}
