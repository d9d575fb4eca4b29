/*
 * Inflates the drawer's profile header layout and exposes it as view, filling its name text from a
 * Profile and its styling from an optional Config. Both setters write straight into the inflated
 * child views, so they work in any order after construction, and assigning null to either leaves
 * the last shown values in place.
 */
package com.torbelia.smartmenudrawer.views

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.utils.find

/*
* View holder for creating header view of start menu
*
* */
class HeaderProfileViewHolder(private val activity: Activity) {
    data class Config(
        val backgroundColor: Int? = null,
        val nameTextTypeface: Typeface? = null,
        val nameTextColor: Int? = null,
        val nameTextSize: Float? = null)

    val view: View = activity.layoutInflater.inflate(R.layout.menu_drawer_profile, null)

    private val profile_avatar_image_view = view.find<HeaderProfileImageView>(R.id.header_profile_avatar_image_view)
    private val profile_name_text_view = view.find<TextView>(R.id.header_profile_name_text_view)

    var profile : Profile? = null
        set(value) {
            field = value

            if(value != null)
            {
                // For example, a shortLink of alice is displayed as @alice.
                profile_name_text_view.text = "@" + value.shortLink
            }
        }

    var config : Config? = null
        set(value) {
            field = value

            // Each null Config field leaves the matching view attribute unchanged rather than
            // resetting it.
            value?.apply {
                backgroundColor?.let { view.setBackgroundColor(it) }
                nameTextColor?.let { profile_name_text_view.setTextColor(it) }
                nameTextSize?.let { profile_name_text_view.setTextSize(it) }
                nameTextTypeface?.let { profile_name_text_view.setTypeface(it) }
            }
        }
}
