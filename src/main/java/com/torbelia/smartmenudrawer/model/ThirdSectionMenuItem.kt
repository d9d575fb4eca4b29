package com.torbelia.smartmenudrawer.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An item of the third section: an icon wins over iconRes, a title over titleRes.
 */
data class ThirdSectionMenuItem(
    val id: Long,
    val title: CharSequence? = null,
    @StringRes val titleRes: Int? = null,
    val icon: Drawable? = null,
    @DrawableRes val iconRes: Int? = null
)
