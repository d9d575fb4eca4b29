/*
 * Shows one account-rating summary as a title above a rich-text description. Achieved summaries
 * get an accent-colored title and a thin accent bar drawn on the start edge. bindTo stores the
 * summary and updates the views, and onDraw reads the achieved flag that bindTo leaves behind. The
 * bar therefore appears only after a bind with achieved set to true.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorteza.android.utils.Res
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._2dp
import com.braririx.app._8dp
import com.braririx.app.managers.setRichText
import com.braririx.app.model.AccountRating
import com.braririx.core.R
import com.braririx.ui.linearParamsCompat
import com.braririx.ui.setBackgroundColorCompat

class SummaryLayout(context: Context) : LinearLayoutCompat(context) {
	private val titleTextView = AppCompatTextView(context)
	private val descriptionTextView = AppCompatTextView(context)
	private val achievedRect = Rect()
	/**
	 * This is null until the first bind, so the first summary always sets the title color and
	 * requests a redraw.
	 */
	private var achieved: Boolean? = null
	/**
	 * It is compared with != (equals), so binding an equal summary again returns early.
	 */
	private var data:AccountRating.Summary? = null
	private val achievedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	init {
		orientation = LinearLayoutCompat.VERTICAL
		setBackgroundColorCompat(Color.TRANSPARENT)

		titleTextView.id = R.id.title_text_view
		titleTextView.textSize = 16f
		titleTextView.typeface = Roboto.medium
		titleTextView.includeFontPadding = false

		descriptionTextView.id = R.id.description_text_view
		descriptionTextView.textSize = 12f
		descriptionTextView.typeface = Roboto.regular
		descriptionTextView.includeFontPadding = false
		descriptionTextView.setTextColor(WHITE_ALPHA_057)

		addView(titleTextView, linearParamsCompat(ViewGroup.LayoutParams.MATCH_PARENT) {
			topMargin = _16dp
			marginStart = _16dp
			marginEnd = _16dp
			gravity = Gravity.START
		})

		addView(descriptionTextView, linearParamsCompat(ViewGroup.LayoutParams.MATCH_PARENT) {
			topMargin = _8dp
			marginStart = _16dp
			marginEnd = _16dp
			gravity = Gravity.START
		})
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Accent bar along the start edge, below the title's top margin
		if(achieved == true) {
			// The bar starts 17dp from the top, spans 0 to 2dp horizontally and stretches to the
			// full layout height.
			achievedRect.top = _16dp + _1dp
			achievedRect.bottom = height
			achievedRect.left = 0
			achievedRect.right = _2dp
			// The accent color is looked up again on every draw.
			achievedPaint.color = Res.color(com.braririx.app.R.color.account_rating_accent)
			canvas.drawRect(achievedRect, achievedPaint)
		}
	}

	fun bindTo(data: AccountRating.Summary) {
		if(this.data != data) {
			this.data = data
			if (achieved != data.achieved) {
				achieved = data.achieved
				if (data.achieved) {
					titleTextView.setTextColor(Res.color(com.braririx.app.R.color.account_rating_accent))
				} else {
					titleTextView.setTextColor(Color.WHITE)
				}
				// Only the bar depends on achieved, so a redraw is requested only when that flag
				// changes.
				invalidate()
			}
			titleTextView.text = data.title
			descriptionTextView.setRichText(data.description)
		}
	}

}
