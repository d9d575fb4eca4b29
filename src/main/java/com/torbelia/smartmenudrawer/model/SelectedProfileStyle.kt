package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface

/**
 * Style of the initials drawn in the header avatar while it has no picture. Null keeps the
 * default.
 */
data class SelectedProfileStyle(
    val initialsTextTypeface: Typeface? = null,
    val initialsTextColor: Int? = null,
    val initialsTextSize: Float? = null
)
