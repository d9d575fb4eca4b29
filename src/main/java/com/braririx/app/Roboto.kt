package com.braririx.app

import android.graphics.Typeface
import com.dorteza.android.helpers.TypefaceHelper

/**
 * The Roboto faces of the app's assets (RobotoTTF/), loaded once on first use.
 */
object Roboto {
    val regular: Typeface by lazy { load("RobotoTTF/Roboto-Regular.ttf") }
    val medium: Typeface by lazy { load("RobotoTTF/Roboto-Medium.ttf") }
    val bold: Typeface by lazy { load("RobotoTTF/Roboto-Bold.ttf") }

    /**
     * When TypefaceHelper returns null, the face falls back to Typeface.DEFAULT. lazy caches
     * either result.
     */
    private fun load(path: String) = TypefaceHelper.getTypeface(path) ?: Typeface.DEFAULT
}
