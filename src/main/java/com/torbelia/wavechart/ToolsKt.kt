/*
 * Internal helpers for dp conversion, turning a Drawable into a Bitmap, and position-index checks.
 * The checks build their error messages with a small formatter that understands only %s.
 * checkPositionIndex accepts an index equal to size, so it suits insertion points, and the message
 * is built only after a check fails.
 */
@file:JvmName("ToolsKt")

package com.torbelia.wavechart

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal fun Float.dp2px(): Float {
    return try {
        this * Resources.getSystem().displayMetrics.density
    } catch (ex: Exception) {
        this
    }
}

internal fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        // The drawable's own bitmap is returned, so the caller shares it with the drawable.
        return bitmap
    }
    // Other drawables are drawn at their intrinsic size. A drawable that reports no intrinsic size
    // (-1) makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

internal fun checkPositionIndex(index: Int, size: Int): Int = checkPositionIndex(index, size, "index")

internal fun checkPositionIndex(index: Int, size: Int, desc: String?): Int {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionIndex(index, size, desc))
    }
    return index
}

private fun badPositionIndex(index: Int, size: Int, desc: String?): String {
    return when {
        index < 0 -> format("%s (%s) must not be negative", desc ?: "", index)
        // With a negative size and a non-negative index, the caller gets IllegalArgumentException
        // instead of IndexOutOfBoundsException.
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> format("%s (%s) must not be greater than size (%s)", desc ?: "", index, size) // index > size
    }
}

internal fun format(template: String, vararg args: Any?): String {
    // start substituting the arguments into the '%s' placeholders
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i: Int
    i = 0
    // Each %s is replaced by the next argument in order. For example, format("%s (%s) must not be
    // negative", "index", -1) gives "index (-1) must not be negative".
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i])
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}
