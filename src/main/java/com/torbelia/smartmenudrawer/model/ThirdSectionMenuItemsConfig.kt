package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface

/**
 * Title style of the third section items; textSize is in sp. Null keeps the layout's value.
 */
data class ThirdSectionMenuItemsConfig(
    val textColor: Int? = null,
    val textSize: Float? = null,
    val textTypeface: Typeface? = null
)
