/*
 * Pairs a placeholder tag with the drawable that icons draws over it.
 */
package utils.text

import android.graphics.drawable.Drawable

data class TextIcon(
        val tag: String,
        val icon: Drawable
)
