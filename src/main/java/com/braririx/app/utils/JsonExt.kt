package com.braririx.app.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import org.json.JSONObject

/**
 * Null for a missing key or an explicit JSON null.
 */
fun JSONObject.getBooleanOrNull(name: String): Boolean? =
        if (!has(name) || isNull(name)) null else getBoolean(name)

/**
 * Reads a "#RRGGBB" (or "#AARRGGBB") string as a color; a malformed value throws.
 */
@ColorInt
fun JSONObject.getColorFromHex(name: String): Int = Color.parseColor(getString(name))
