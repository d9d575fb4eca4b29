/*
 * Builds one section-one menu item with an icon and a title: the constructor inflates the layout,
 * applies optional text styling from the config and a themed ripple, and callers then fill in icon
 * and title through the setters.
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
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.utils.find
import com.torbelia.smartmenudrawer.utils.inflate

class Section1MenuItemView(activity: Activity, config: Section1MenuItemConfig?, theme: Theme) {

    val view: View = activity.inflate(R.layout.smd_section_1_item)

    private val icon_image_view = view.find<ImageView>(R.id.icon_image_view)

    private val title_text_view = view.find<TextView>(R.id.title_text_view)

    /**
     * Each style is applied only when both the config and that field are non-null; otherwise the
     * layout's own value stays.
     */
    init {
        config?.textColor?.let { title_text_view.setTextColor(it) }
        // The single-float TextView setter reads the size as scaled sp units.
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

    fun setTitle(text: CharSequence) {
        // Spanned input is stored as a spannable buffer so its styling spans survive; other text
        // takes the default buffer.
        if (text is Spanned) title_text_view.setText(text, TextView.BufferType.SPANNABLE)
        else title_text_view.setText(text)
    }

    fun setTitleRes(res: Int) {
        title_text_view.setText(res)
    }
}
