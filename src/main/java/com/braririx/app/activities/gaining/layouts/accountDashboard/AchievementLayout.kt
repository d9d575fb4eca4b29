/*
 * Shows one achievement as a row: a star with a star count under it, a one-line title, a rich-text
 * description, an optional lifetime or progress line, and a right arrow that appears only when the
 * row is tappable. The init block builds the children and their constraints once. After that, each
 * bindTo call resets every child, so one instance can be rebound to different data. When the
 * lifetime line or the arrow is shown or hidden, the code clones the current constraints into a
 * ConstraintSet, changes them and applies them again. The achieved field remembers the last star
 * state so that icons are reloaded only when that state changes.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app._16dp
import com.braririx.app._24dp
import com.braririx.app._36dp
import com.braririx.app._4dp
import com.braririx.app._8dp
import com.braririx.app.managers.setRichText
import com.braririx.app.model.AccountRating
import com.braririx.app.model.core.RichText
import com.braririx.app.utils.getVectorDrawableCompat
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import com.braririx.ui.bottomToBottom
import com.braririx.ui.constraintParams
import com.braririx.ui.endToEnd
import com.braririx.ui.endToStart
import com.braririx.ui.topToBottom
import com.braririx.ui.topToTop

/**
 * openManualViewTasks runs when an activity achievement whose screen is MANUALLY_VIEW_TASKS is
 * tapped.
 */
class AchievementLayout(context: Context, private val openManualViewTasks: () -> Unit) : ConstraintLayout(context) {
    private val titleTextView = AppCompatTextView(context)
    private val descriptionTextView = AppCompatTextView(context)
    private val lifetimeTextView = AppCompatTextView(context)
    private val starsCountTextView = AppCompatTextView(context)
    private val starImageView = AppCompatImageView(context)
    private val openImageView = AppCompatImageView(context)
    /**
     * This stays null until the first setAchieved call, so that first call always applies an icon
     * and colour, because null differs from both true and false.
     */
    private var achieved: Boolean? = null

    init {
        // The constraints below and in the ConstraintSet calls name PARENT_ID, so this layout must
        // carry that id for them to resolve to itself.
        id = PARENT_ID

        // The row starts out tappable; setOpenCallback later turns these flags on or off for each
        // bind.
        isEnabled = true
        isClickable = true
        isFocusable = true

        setPadding(_16dp, _8dp, _16dp, _8dp)
        setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030))

        // This border icon is untinted; setAchieved replaces it with a tinted star on the first
        // bind.
        starImageView.apply {
            id = R.id.star_image_view
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageDrawable(context.getVectorDrawableCompat(R.drawable.ic_star_border_white_24dp))
        }

        lifetimeTextView.apply {
            id = R.id.lifetime_text_view
            textSize = 12f
            setTextColor(Res.color(R.color.account_rating_accent))
            includeFontPadding = false
            typeface = Roboto.bold
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        titleTextView.apply {
            id = com.braririx.core.R.id.title_text_view
            textSize = 14f
            setTextColor(Color.WHITE)
            typeface = Roboto.bold
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        starsCountTextView.apply {
            id = R.id.stars_count_text_view
            textSize = 12f
            setTextColor(Color.WHITE)
            typeface = Roboto.bold
            includeFontPadding = false
            gravity = Gravity.CENTER
        }

        descriptionTextView.apply {
            id = R.id.description_text_view
            textSize = 12f
            setTextColor(WHITE_ALPHA_057)
            typeface = Roboto.regular
            includeFontPadding = false
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        openImageView.apply {
            id = R.id.open_image_button
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(_8dp, _8dp, _8dp, _8dp)
            setImageDrawable(context
                .getVectorDrawableCompat(R.drawable.ic_right_white_24dp)
                .tinted(Res.color(R.color.account_rating_accent)))
        }

        // The star sits at the top left, and the count sits under it, centred between the star's
        // start and end.
        addView(starImageView, constraintParams(_24dp, _24dp) {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
        })
        addView(starsCountTextView, constraintParams {
            topToBottom = starImageView.id
            startToStart = starImageView.id
            endToEnd = starImageView.id
            topMargin = _4dp
        })
        // A width of 0 with spread makes the title fill the space from the star's end to the
        // arrow's start, minus 16dp on each side. The title then ellipsizes at one line.
        addView(titleTextView, constraintParams(0) {
            topToTop = starImageView.id
            bottomToBottom = starImageView.id
            startToEnd = starImageView.id
            endToStart = openImageView.id
            matchConstraintDefaultWidth = ConstraintSet.MATCH_CONSTRAINT_SPREAD
            marginEnd = _16dp
            marginStart = _16dp
        })
        addView(descriptionTextView, constraintParams(0) {
            topToBottom = titleTextView.id
            startToStart = titleTextView.id
            endToEnd = titleTextView.id
            matchConstraintDefaultWidth = ConstraintSet.MATCH_CONSTRAINT_SPREAD
            topMargin = _4dp
        })
        // The lifetime line starts with no top margin; setLifetime re-anchors it 8dp under the
        // description whenever a value is bound.
        addView(lifetimeTextView, constraintParams(0) {
            topToBottom = descriptionTextView.id
            startToStart = titleTextView.id
            endToEnd = titleTextView.id
            matchConstraintDefaultWidth = ConstraintSet.MATCH_CONSTRAINT_SPREAD
        })
        // The arrow spans from the star's top to the lifetime line's bottom. With 8dp padding on
        // each side, the 36dp box leaves 20dp, so CENTER_INSIDE shrinks the 24dp icon to fit.
        addView(openImageView, constraintParams(_36dp, _36dp) {
            topToTop = starImageView.id
            bottomToBottom = lifetimeTextView.id
            endToEnd = PARENT_ID
        })
    }

    /**
     * A non-null callback is always installed here, so the row stays clickable even for the NONE
     * and UNDEFINED screens, where a tap does nothing.
     */
    fun bindTo(data: AccountRating.ActivityAchievement) {
        setOpenCallback {
            run<Unit> {
                when (data.screen) {
                    AccountRating.ActivityAchievement.Screen.NONE, AccountRating.ActivityAchievement.Screen.UNDEFINED -> {}
                    AccountRating.ActivityAchievement.Screen.MANUALLY_VIEW_TASKS -> openManualViewTasks.invoke()
                }
            }
        }

        // ACHIEVED shows its lifetime text with a filled star; NONE shows its progress text with a
        // border star. Any other status subtype throws.
        when (data.status) {
            is AccountRating.ActivityAchievement.Status.ACHIEVED -> {
                setLifetime(data.status.lifetime)
                setAchieved(true)
            }
            is AccountRating.ActivityAchievement.Status.NONE -> {
                setLifetime(data.status.progress)
                setAchieved(false)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        setTitle(data.title)
        setDescription(data.description)
        setStarsCount(data.starsCount)
    }

    /**
     * Profile achievements are never tappable and have no lifetime line, so both the arrow and
     * that line are hidden and the constraints reflow.
     */
    fun bindTo(data: AccountRating.ProfileAchievement) {
        setOpenCallback(null)
        setLifetime(null)
        setAchieved(data.achieved)
        setTitle(data.title)
        setDescription(data.description)
        setStarsCount(data.starsCount)
    }

    private fun setTitle(title: String) {
        titleTextView.text = title
    }

    private fun setDescription(text: RichText) {
        descriptionTextView.setRichText(text)
    }

    /**
     * Each call clones the current constraints, so changes made by setOpenCallback carry over.
     * With null, the line becomes GONE, the arrow's bottom follows the description, and the hidden
     * line's top moves to the parent. With text, the line sits 8dp under the description and the
     * arrow's bottom follows it. The set is applied on every call, even when visibility does not
     * change.
     */
    private fun setLifetime(lifetime: String?) {
        if (lifetime == null) {
            lifetimeTextView.isVisible = false
            lifetimeTextView.text = null
            ConstraintSet().apply {
                clone(this@AchievementLayout)
                bottomToBottom(openImageView.id, descriptionTextView.id)
                topToTop(lifetimeTextView.id, PARENT_ID)
            }.applyTo(this)
        } else {
            lifetimeTextView.isVisible = true
            lifetimeTextView.text = lifetime
            ConstraintSet().apply {
                clone(this@AchievementLayout)
                bottomToBottom(openImageView.id, lifetimeTextView.id)
                topToBottom(lifetimeTextView.id, descriptionTextView.id, _8dp)
            }.applyTo(this)
        }
    }

    /**
     * The count is written in plain decimal, so 5 shows as "5".
     */
    private fun setStarsCount(count: Int) {
        starsCountTextView.text = count.toString()
    }

    private fun setAchieved(achieved: Boolean) {
        // This skips drawable loading when a rebind keeps the same state. For example, two
        // ACHIEVED binds in a row load the filled star only once.
        if (this.achieved != achieved) {
            this.achieved = achieved
            if (achieved) {
                starsCountTextView.setTextColor(Res.color(R.color.account_rating_accent))
                starImageView.setImageDrawable(context
                    .getVectorDrawableCompat(R.drawable.ic_star_filled_white_24dp)
                    .tinted(Res.color(R.color.account_rating_accent)))
            } else {
                starsCountTextView.setTextColor(Color.WHITE)
                starImageView.setImageDrawable(context
                    .getVectorDrawableCompat(R.drawable.ic_star_border_white_24dp)
                    .tinted(Color.WHITE))
            }
        }
    }

    /**
     * With null, the row stops taking clicks, its listener is removed, the arrow becomes GONE, and
     * the title's end moves to the parent's end. With a callback, the row is enabled and the arrow
     * comes back, with the title ending 16dp before it. The visibility checks skip the constraint
     * work when the arrow is already in the wanted state. For example, the first activity bind
     * finds the arrow visible, as set up in init, and leaves the constraints alone.
     */
    private fun setOpenCallback(callback: (() -> Unit)?) {
        if (callback == null) {
            isEnabled = false
            isClickable = false
            isFocusable = false
            setOnClickListener(null)
            if (!openImageView.isGone) {
                openImageView.isVisible = false
                ConstraintSet().apply {
                    clone(this@AchievementLayout)
                    endToEnd(titleTextView.id, PARENT_ID)
                }.applyTo(this)
            }
        } else {
            isEnabled = true
            isClickable = true
            isFocusable = true
            setOnClickListener { callback.invoke() }
            if (!openImageView.isVisible) {
                openImageView.isVisible = true
                ConstraintSet().apply {
                    clone(this@AchievementLayout)
                    endToStart(titleTextView.id, openImageView.id, _16dp)
                }.applyTo(this)
            }
        }
    }

    companion object {
        // Id of this layout, used as the parent reference in constraints
        private const val PARENT_ID = 2131361938
    }
}
