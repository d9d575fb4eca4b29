/*
 * Builds a rounded banner card from an inflated layout with a title, a rich-text description and
 * an action button, and swaps the button for a progress view while a refresh is running. The
 * constructor inflates the layout, finds the child views and gives them their backgrounds. Callers
 * then fill in content through the setters and switch setRefreshing, which changes views only when
 * the state actually flips.
 */
package com.braririx.app.activities.main.fragments.tabs.top.layouts

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._4dpf
import com.braririx.app.managers.setRichText
import com.braririx.app.model.core.RichText
import com.braririx.app.utils.setBackgroundCompat

class TOPBannerLayout(context: Context) : ConstraintLayout(context) {
    private val titleTextView: TextView
    private val descriptionTextView: TextView
    private val actionButton: Button
    private val progressView: View

    init {
        inflate(context, R.layout.view_item_top_banner, this)

        titleTextView = findViewById(R.id.title_text_view)
        descriptionTextView = findViewById(R.id.description_text_view)
        actionButton = findViewById(R.id.action_button)
        actionButton.setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030, _4dpf))
        progressView = findViewById(R.id.progress_view)

        findViewById<View>(R.id.icon_background_view).apply {
            setBackgroundCompat(GradientDrawable().apply {
                setColor(Res.color(R.color.top_fake_attention_accent))
                // GradientDrawable takes eight radii as x/y pairs for top-left, top-right,
                // bottom-right and bottom-left, so only the two left corners are rounded,
                // following the card's rounded left edge.
                cornerRadii = floatArrayOf(_4dpf, _4dpf, 0f, 0f, 0f, 0f, _4dpf, _4dpf)
            })
        }

        // The card's own radius is the same _4dpf as the icon background, so their left corners
        // line up.
        setBackgroundCompat(GradientDrawable().apply {
            setColor(WHITE_ALPHA_010)
            cornerRadius = _4dpf
        })
    }

    fun setTitle(title: CharSequence) {
        titleTextView.text = title
    }

    fun setDescription(richText: RichText) {
        descriptionTextView.setRichText(richText)
    }

    /**
     * Each call replaces the previous listener, so only the most recent action runs on a click.
     */
    fun setAction(action: () -> Unit) {
        actionButton.setOnClickListener { action() }
    }

    /**
     * Starts false, so a first setRefreshing(false) changes nothing and leaves the views as the
     * layout inflated them.
     */
    private var refreshing: Boolean = false
    fun setRefreshing(refreshing: Boolean) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing
            if (this.refreshing) {
                // Disabling as well as hiding keeps the action from firing while the progress view
                // is shown.
                actionButton.isEnabled = false
                // INVISIBLE keeps the button's space in the layout, so the card does not shift
                // while the progress view takes its place.
                actionButton.visibility = INVISIBLE
                progressView.visibility = VISIBLE
            } else {
                actionButton.isEnabled = true
                actionButton.visibility = VISIBLE
                progressView.visibility = GONE
            }
        }
    }
}
