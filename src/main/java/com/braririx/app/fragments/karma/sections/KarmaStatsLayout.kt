/*
 * Shows a karma count with a karma icon at its end and a rich-text description on a translucent
 * card with rounded corners and bottom padding. The layout is inflated and both text views are
 * looked up once in init. setKarma and setDescription then only write into those views, so they
 * can be called again at any time to refresh the card.
 */
package com.braririx.app.fragments.karma.sections

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app._16dp
import com.braririx.app._4dpf
import com.braririx.app.managers.setRichText
import com.braririx.app.model.core.RichText
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.vectorDrawableCompat
import com.braririx.ui.gradientDrawable

class KarmaStatsLayout(context: Context) : ConstraintLayout(context) {

    private val karmaTextView: AppCompatTextView
    private val descriptionTextView: AppCompatTextView

    init {
        View.inflate(context, R.layout.view_item_karma_stats, this)

        karmaTextView = findViewById(R.id.value_text_view)
        karmaTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.vectorDrawableCompat(R.drawable.ic_karma_white_16dp), null)
        descriptionTextView = findViewById(R.id.description_text_view)

        this.setBackgroundCompat(gradientDrawable(WHITE_ALPHA_010) {
            cornerRadius = _4dpf
        })
        setPadding(0, 0, 0, _16dp)
    }

    fun setKarma(count: Int) {
        // The count is shown as its plain decimal string, so 1500 appears as "1500", with no
        // grouping or locale formatting.
        karmaTextView.text = "$count"
    }

    fun setDescription(richText: RichText) {
        descriptionTextView.setRichText(richText)
    }

}
