package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface

/**
 * Title style of the first sections' items; textSize is in sp. Null keeps the layout's value.
 */
data class Section1MenuItemConfig(
    val textColor: Int? = null,
    val textSize: Float? = null,
    val textTypeface: Typeface? = null
)
