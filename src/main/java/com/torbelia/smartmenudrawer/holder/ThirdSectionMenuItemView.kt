/*
 * Builds one third-section menu item holding an icon and a title. Construction inflates the
 * layout, applies whatever text styling the config supplies and sets a ripple background picked by
 * theme. The setters then fill in the content.
 */
package com.torbelia.smartmenudrawer.holder

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.utils.find
import com.torbelia.smartmenudrawer.utils.inflate

class ThirdSectionMenuItemView(activity: Activity, config: ThirdSectionMenuItemsConfig?, theme: Theme) {

    val view: View = activity.inflate(R.layout.smd_section_3_item)

    private val icon_image_view = view.find<ImageView>(R.id.icon_image_view)

    private val title_text_view = view.find<TextView>(R.id.title_text_view)

    /**
     * A null config, or a null field within it, leaves the matching layout default untouched.
     */
    init {
        config?.textColor?.let { title_text_view.setTextColor(it) }
        // Interpreted as sp, since TextView's one-argument setTextSize scales by the user's font
        // setting.
        config?.textSize?.let { title_text_view.setTextSize(it) }
        config?.textTypeface?.let { title_text_view.setTypeface(it) }

        when (theme) {
            Theme.LIGHT -> view.setBackgroundDrawable(RippleDrawableFactory.getLight(.5f))
            Theme.DARK -> view.setBackgroundDrawable(RippleDrawableFactory.getDark(.5f))
        }
    }

    fun setIcon(drawable: Drawable) {
        icon_image_view.setImageDrawable(drawable)
    }

    fun setIconRes(res: Int) {
        icon_image_view.setImageResource(res)
    }

    /**
     * Passing SPANNABLE for Spanned text keeps its spans in the view; plain sequences use the
     * normal buffer.
     */
    fun setTitle(text: CharSequence) {
        if (text is Spanned) title_text_view.setText(text, TextView.BufferType.SPANNABLE)
        else title_text_view.setText(text)
    }

    /**
     * Resolves the string resource id through the view's resources.
     */
    fun setTitleRes(res: Int) {
        title_text_view.setText(res)
    }
}
