/*
 * Builds one restore-way card: a coloured header strip above a translucent rounded body, with a
 * title, a duration with a timer icon, a rich-text description and an action button that swaps
 * with a progress spinner. The two GradientDrawable fields stay with the view so setAccentColor
 * can recolour the header and the outline later without building new drawables. Init leaves the
 * card idle, and callers then fill in the text, the colour and the click handler.
 */
package com.braririx.app.fragments.karma.sections

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._1dp
import com.braririx.app._4dpf
import com.braririx.app.managers.setRichText
import com.braririx.app.model.core.RichText
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.vectorDrawableCompat
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class RestoreWayLayout(context: Context) : ConstraintLayout(context) {

    private val headerView: View
    private val titleTextView: AppCompatTextView
    private val durationTextView: AppCompatTextView
    private val descriptionTextView: AppCompatTextView
    private val progressView: MaterialProgressBar
    private val actionButton: AppCompatButton

    private val headerDrawable = GradientDrawable()
    private val backgroundDrawable = GradientDrawable()

    init {
        View.inflate(context, R.layout.view_item_karma_restore_way, this)

        headerView = findViewById(R.id.header_view)
        // The title id comes from the com.braririx.core R class rather than this app's R, so the
        // inflated layout must use that id.
        titleTextView = findViewById(com.braririx.core.R.id.title_text_view)
        durationTextView = findViewById(R.id.duration_text_View)
        durationTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.vectorDrawableCompat(R.drawable.ic_timer_white_16dp), null)
        descriptionTextView = findViewById(R.id.description_text_view)
        progressView = findViewById(R.id.progress_view)
        actionButton = findViewById(R.id.action_button)

        actionButton.setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030, floatArrayOf(0f, 0f, 0f, 0f, _4dpf, _4dpf, _4dpf, _4dpf)))

        headerDrawable.shape = GradientDrawable.RECTANGLE
        // cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners of the header are rounded.
        headerDrawable.cornerRadii = floatArrayOf(_4dpf, _4dpf, _4dpf, _4dpf, 0f, 0f, 0f, 0f)
        headerView.setBackgroundCompat(headerDrawable)

        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.setColor(WHITE_ALPHA_010)
        backgroundDrawable.cornerRadii = floatArrayOf(_4dpf, _4dpf, _4dpf, _4dpf, _4dpf, _4dpf, _4dpf, _4dpf)
        this.setBackgroundCompat(backgroundDrawable)

        // Starting with progress off leaves the button enabled and visible and takes the spinner
        // out of layout, so a new card shows its action.
        setProgress(false)
    }

    /**
     * Fills the header with the colour and strokes the card outline in the same colour, reusing
     * the drawables installed in init; each view is then invalidated so it redraws.
     */
    fun setAccentColor(color: Int) {
        headerDrawable.setColor(color)
        headerView.invalidate()
        backgroundDrawable.setStroke(_1dp, color)
        invalidate()
    }

    fun setTitle(title: CharSequence) {
        titleTextView.text = title
    }

    fun setDescription(text: RichText) {
        descriptionTextView.setRichText(text)
    }

    fun setTime(time: CharSequence) {
        durationTextView.text = time
    }

    fun setActionText(text: CharSequence) {
        actionButton.text = text
    }

    fun onAction(listener: () -> Unit) {
        actionButton.setOnClickListener { listener() }
    }

    /**
     * While busy, the button is disabled as well as hidden, so it can't be clicked again.
     * INVISIBLE keeps the button's space in layout, while the idle state makes the spinner GONE so
     * it takes no space.
     */
    fun setProgress(progress: Boolean) {
        if (progress) {
            actionButton.isEnabled = false
            actionButton.visibility = View.INVISIBLE
            progressView.visibility = View.VISIBLE
        } else {
            actionButton.isEnabled = true
            actionButton.visibility = View.VISIBLE
            progressView.visibility = View.GONE
        }
    }
}
