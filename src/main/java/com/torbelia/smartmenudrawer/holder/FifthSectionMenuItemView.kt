/*
 * Builds one fifth-section menu item from a layout inflated at construction, gives its root a
 * ripple background chosen by theme, and lets callers swap the icon afterwards.
 */
package com.torbelia.smartmenudrawer.holder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.utils.find
import com.torbelia.smartmenudrawer.utils.inDp
import com.torbelia.smartmenudrawer.utils.inflate

class FifthSectionMenuItemView(activity: Activity, config: FifthSectionMenuItemsConfig?, theme: Theme) {

    /**
     * Inflated eagerly, so the item exists as soon as the object does; callers add this root view
     * to their own container.
     */
    val view: View = activity.inflate(R.layout.smd_section_4_item)

    /**
     * Looked up once from the inflated root, so both icon setters act on this same view.
     */
    private val iconImageView = view.find<ImageView>(R.id.icon_image_view)

    /**
     * The light theme gets a white ripple and the dark theme a black one, each at alpha 128 of 255
     * (about 50%), inside a 36dp corner radius.
     */
    init {
        when (theme) {
            Theme.LIGHT -> view.setBackgroundDrawable(RippleDrawableFactory.get(ColorUtils.setAlphaComponent(Color.WHITE, 128), 36f.inDp))
            Theme.DARK -> view.setBackgroundDrawable(RippleDrawableFactory.get(ColorUtils.setAlphaComponent(Color.BLACK, 128), 36f.inDp))
        }
    }

    fun setIcon(drawable: Drawable) {
        iconImageView.setImageDrawable(drawable)
    }

    /**
     * Either icon setter replaces the current image; whichever runs last wins.
     */
    fun setIconRes(res: Int) {
        iconImageView.setImageResource(res)
    }
}
