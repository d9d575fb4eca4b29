/*
 * Builds a ripple-backed header row: a bold, single-line uppercase title and, at its end, an arrow
 * that rotates to show whether a section is open. Setting opened animates the arrow, and setting
 * title or titlePostfix rebuilds the text. Each setter acts only when the value really changes.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._16dp
import com.braririx.app._8dp
import com.braririx.app.utils.getVectorDrawableCompat
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import com.braririx.core.R
import com.braririx.ui.constraintParams
import com.braririx.ui.endToEnd
import com.braririx.ui.endToStart
import com.braririx.ui.startToStart

class SubtitleView constructor(context: Context) : ConstraintLayout(context) {
	companion object {
		private const val PARENT_ID = R.id.subtitle_view
	}

	/**
	 * True turns the arrow to 180 degrees and false turns it back to 0. The field changes before
	 * the animation starts.
	 */
	var opened: Boolean = false
		set(value) {
			if (field != value) {
				field = value
				if (value) {
					animateRotationTo(180f)
				} else {
					animateRotationTo(0f)
				}
			}
		}

	private var animator: Animator? = null
	private val titleTextView = AppCompatTextView(context)
	private val toggleImageView = AppCompatImageView(context)

	var title: String = ""
		set(value) {
			if (field != value) {
				field = value
				updateTitle()
			}
		}

	var titlePostfix: String = ""
		set(value) {
			if (field != value) {
				field = value
				updateTitle()
			}
		}

	init {
		id = PARENT_ID
		setPadding(0, _8dp, 0, _8dp)
		setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030))

		titleTextView.id = R.id.title_text_view
		titleTextView.typeface = Roboto.bold
		titleTextView.textSize = 12F
		titleTextView.maxLines = 1
		titleTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
		titleTextView.setTextColor(WHITE_ALPHA_030)

		toggleImageView.id = com.braririx.app.R.id.toggle_image_view
		toggleImageView.setImageDrawable(context.getVectorDrawableCompat(com.braririx.app.R.drawable.ic_keyboard_arrow_up_white_24dp)
			.tinted(WHITE_ALPHA_030))

		addView(titleTextView, constraintParams(0))
		addView(toggleImageView)

		val constraints = ConstraintSet()
		// The set is cloned only after both addView calls, so it already knows both children.
		// applyTo then replaces their layout constraints.
		constraints.clone(this)
		constraints.startToStart(titleTextView.id, PARENT_ID, _16dp)
		constraints.endToStart(titleTextView.id, toggleImageView.id, _16dp)
		constraints.centerVertically(titleTextView.id, toggleImageView.id)
		// A match-constraint width lets the title fill the gap between its start margin and the
		// arrow, so middle ellipsizing can shorten long text.
		constraints.constrainDefaultWidth(titleTextView.id, ConstraintSet.MATCH_CONSTRAINT)
		constraints.endToEnd(toggleImageView.id, PARENT_ID, _16dp)
		constraints.applyTo(this)
	}

	private fun updateTitle() {
		// A space is always inserted, so an empty postfix leaves a trailing space: the title "pro"
		// gives "PRO ".
		titleTextView.text = "${title.toUpperCase()} ${titlePostfix.toUpperCase()}"
	}

	private fun animateRotationTo(value: Float) {
		animator?.cancel()
		animator = null
		// The animation starts from the current rotation. If opened flips midway, say at 90
		// degrees, it runs from 90 to 0 in 150 ms instead of jumping.
		animator = ValueAnimator.ofFloat(toggleImageView.rotation, value).apply {
			duration = 150
			interpolator = LinearInterpolator()
			addUpdateListener {
				toggleImageView.rotation = it.animatedValue as Float
			}
		}.also {
			it.start()
		}
	}
}
