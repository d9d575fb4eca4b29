/*
 * Describes one fifth-section item by a required id and an optional icon, given as a drawable or
 * as a drawable resource id.
 */
package com.torbelia.smartmenudrawer.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

data class FifthSectionMenuItem(val icon: Drawable? = null,
                                @DrawableRes val iconRes: Int? = null,
                                val id: Long) {
}
