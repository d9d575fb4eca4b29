/*
 * Groups optional styling for the manage-accounts item. Every field defaults to null, and most
 * settings come as a pair of a direct value and its resource id, such as textColor and
 * textColorRes, or icon and iconRes.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes

data class ManageAccountsMenuItemConfig(
        val text: CharSequence? = null,
        @StringRes val textRes: Int? = null,
        @ColorInt val textColor: Int? = null,
        @ColorRes val textColorRes: Int? = null,
        val textSize: Float? = null,
        @DimenRes val textSizeRes: Int? = null,
        @Px val iconPadding: Int? = null,
        @DimenRes val iconPaddingRes: Int? = null,
        val textTypeface: Typeface? = null,
        val icon: Drawable? = null,
        @DrawableRes val iconRes: Int? = null
)
