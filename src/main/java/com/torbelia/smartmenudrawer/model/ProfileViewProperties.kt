package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Looks of the rows of the profile list: the name, and the crystals count with its icon. Null
 * keeps the default.
 */
data class ProfileViewProperties(
    val profileNameTypeface: Typeface? = null,
    val crystalsTypeface: Typeface? = null,
    val checkCrystalsTypeface: Typeface? = null,
    val checkCrystalsColor: Int? = null,
    val checkCrystalsAlpha: Float? = null,
    val checkCrystalsIcon: Drawable? = null
)
