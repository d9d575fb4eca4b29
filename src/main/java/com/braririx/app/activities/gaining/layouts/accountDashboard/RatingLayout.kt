/*
 * Shows a yellow banner with a title on the left and a large rating on the right. The rating is
 * followed by a postfix at 0.3 scale, built from a string pattern by replacing "[amount]". Until
 * setRating is called, both the number and the amount show "-". The children are added with
 * default params, and their constraints are then set in one ConstraintSet pass.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app._16dp
import com.braririx.ui.constraintParams
import com.braririx.ui.endToEnd
import com.braririx.ui.endToStart
import com.braririx.ui.setBackgroundColorCompat
import com.braririx.ui.startToStart
import utils.text.TextMapper

class RatingLayout(context: Context) : ConstraintLayout(context) {
    private val titleTextView = AppCompatTextView(context)
    private val ratingTextView = AppCompatTextView(context)

    init {
        // The ConstraintSet calls below name PARENT_ID as the parent, so this layout carries that
        // id.
        id = PARENT_ID
        setBackgroundColorCompat(Res.color(R.color.yellow_700))
        setPadding(_16dp, _16dp, _16dp, _16dp)

        titleTextView.apply {
            id = com.braririx.core.R.id.title_text_view
            textSize = 18f
            typeface = Roboto.medium
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Res.color(R.color.primary_dark))
            includeFontPadding = false
        }

        ratingTextView.apply {
            id = R.id.rating_text_view
            textSize = 48f
            typeface = Roboto.bold
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextColor(Res.color(R.color.primary_dark))
            includeFontPadding = false
            text = TextMapper
                .of("-")
                .append(TextMapper.of(context.getString(R.string.account_rating_postfix_pattern).replace("[amount]", "-")).scale(0.3f).get())
                .get()
        }

        // The title gets a width of 0 so it stretches from the parent's start to the rating's
        // start and ellipsizes there. The rating keeps its natural width.
        addView(titleTextView, constraintParams(0))
        addView(ratingTextView, constraintParams())
        ConstraintSet().apply {
            clone(this@RatingLayout)

            centerVertically(titleTextView.id, PARENT_ID)
            centerVertically(ratingTextView.id, PARENT_ID)

            startToStart(titleTextView.id, PARENT_ID)
            endToStart(titleTextView.id, ratingTextView.id)
            endToEnd(ratingTextView.id, PARENT_ID)
        }.applyTo(this)
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * For rating 7 and maxRating 10, the text is "7" followed by the pattern with "10" in place of
     * "[amount]". The postfix is scaled to 0.3 of 48sp, which is 14.4sp.
     */
    fun setRating(rating: Int, maxRating: Int) {
        ratingTextView.text = TextMapper
            .of(rating.toString())
            .append(TextMapper.of(context.getString(R.string.account_rating_postfix_pattern).replace("[amount]", maxRating.toString())).scale(0.3f).get())
            .get()
    }

    companion object {
        // Id of this layout, used as the parent reference in constraints
        private const val PARENT_ID = 2131361938
    }
}
