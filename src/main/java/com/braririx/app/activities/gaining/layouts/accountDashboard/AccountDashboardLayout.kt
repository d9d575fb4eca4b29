/*
 * Shows an account rating dashboard: a rating header, then three collapsible sections (summaries,
 * activity achievements, profile achievements), then a not-loaded message and a recalculate
 * button. Each section is a SubtitleView header followed by one child row per item. setRating
 * resizes each section's row list to match the incoming data, inserting new rows at computed
 * indexes so the sections keep their order, and then binds items to rows by position. Each
 * section's open/closed flag is kept in SharedPreferences, read when rows are created and flipped
 * by tapping the section header, with a short AutoTransition animating the change.
 */
package com.braririx.app.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.di.ComponentsManager
import com.braririx.app._12dp
import com.braririx.app._16dp
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.model.AccountRating
import com.braririx.ui.linearParamsCompat
import com.braririx.ui.setBackgroundCompat

/**
 * openManualViewTasks is handed to each AchievementLayout that the update methods create;
 * invalidateRating runs when the button is tapped.
 */
class AccountDashboardLayout(context: Context,
                             private val openManualViewTasks: () -> Unit,
                             private val invalidateRating: () -> Unit) : LinearLayoutCompat(context) {

    companion object {
        /**
         * Every getter below defaults to true, so a different file name would show all sections as
         * open again.
         */
        private const val PREFERENCES_NAME = "account_dashboard_v1"
        private const val SUMMARIES_OPENED_KEY = "is_summaries_opened"
        private const val ACTIVITY_ACHIEVEMENTS_OPENED_KEY = "is_activity_achievements_opened"
        private const val PROFILE_ACHIEVEMENTS_OPENED_KEY = "is_profile_achievements_opened"
        private const val ANIM_DURATION = 200L
    }

    /**
     * Ends any running or pending transition on this view tree, so animations begun by
     * startAutoTransition or setRating do not continue after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        TransitionManager.endTransitions(this)
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Each access reads or writes preferences directly, with true as the default so sections start
     * expanded; apply() saves asynchronously.
     */
    private var summariesOpened: Boolean
        get() = preferences.getBoolean(SUMMARIES_OPENED_KEY, true)
        set(value) = preferences.edit().putBoolean(SUMMARIES_OPENED_KEY, value).apply()

    private var activityAchievementsOpened: Boolean
        get() = preferences.getBoolean(ACTIVITY_ACHIEVEMENTS_OPENED_KEY, true)
        set(value) = preferences.edit().putBoolean(ACTIVITY_ACHIEVEMENTS_OPENED_KEY, value).apply()

    private var profileAchievementsOpened: Boolean
        get() = preferences.getBoolean(PROFILE_ACHIEVEMENTS_OPENED_KEY, true)
        set(value) = preferences.edit().putBoolean(PROFILE_ACHIEVEMENTS_OPENED_KEY, value).apply()

    private val ratingLayout: RatingLayout
    private val summaryLayouts = mutableListOf<SummaryLayout>()
    private val summarySubtitle = SubtitleView(context)
    private val profileAchievementsSubtitle = SubtitleView(context)
    private val profileAchievementsLayouts = mutableListOf<AchievementLayout>()
    private val activityAchievementsSubtitle = SubtitleView(context)
    private val activityAchievementsLayouts = mutableListOf<AchievementLayout>()
    private val invalidateRatingButton = AppCompatButton(context)
    /**
     * One-way flag: the first setRating clears it and swaps the not-loaded message for the button,
     * and nothing sets it back.
     */
    private var notLoaded = true
    private val notLoadedLayout = AccountRatingNotLoadedLayout(context)

    init {
        orientation = VERTICAL
        ratingLayout = RatingLayout(context)
        ratingLayout.setTitle(context.getString(R.string.account_rating_title))
        addView(ratingLayout, linearParamsCompat(w = MATCH_PARENT, h = WRAP_CONTENT))
        summarySubtitle.title = context.getString(R.string.account_rating_rewards_title)
        summarySubtitle.setOnClickListener {
            // The transition starts before the state change, so the row visibility changes that
            // follow are animated.
            startAutoTransition()
            setSummariesVisible(!summariesOpened)
        }
        activityAchievementsSubtitle.title = context.getString(R.string.account_rating_stars_for_activity_title)
        // Placeholder shown until setRating supplies the real crystal counts.
        activityAchievementsSubtitle.titlePostfix = "(-/-)"
        activityAchievementsSubtitle.setOnClickListener {
            startAutoTransition()
            setActivityAchievementsVisible(!activityAchievementsOpened)
        }
        profileAchievementsSubtitle.title = context.getString(R.string.account_rating_stars_for_profile_title)
        profileAchievementsSubtitle.titlePostfix = "(-/-)"
        profileAchievementsSubtitle.setOnClickListener {
            startAutoTransition()
            setProfileAchievementsVisible(!profileAchievementsOpened)
        }
        addView(summarySubtitle, linearParamsCompat(w = MATCH_PARENT) { topMargin = _16dp })
        addView(activityAchievementsSubtitle, linearParamsCompat(w = MATCH_PARENT) { topMargin = _16dp })
        addView(profileAchievementsSubtitle, linearParamsCompat(w = MATCH_PARENT) { topMargin = _16dp })
        // At first only the rating header, the three subtitles, the message and the button are
        // children; section rows are inserted between them later.
        addView(notLoadedLayout, linearParamsCompat(w = MATCH_PARENT))

        // Hidden until the first rating arrives.
        invalidateRatingButton.visibility = View.GONE
        invalidateRatingButton.textSize = 14.0f
        invalidateRatingButton.typeface = Roboto.medium
        invalidateRatingButton.setTextColor(Res.color(R.color.account_rating_accent))
        invalidateRatingButton.id = R.id.invalidate_rating_button
        invalidateRatingButton.gravity = Gravity.CENTER
        invalidateRatingButton.setPadding(_16dp, _12dp, _16dp, _12dp)
        invalidateRatingButton.setBackgroundCompat(RippleDrawableFactory.get(WHITE_ALPHA_030))
        invalidateRatingButton.setOnClickListener {
            invalidateRating()
        }
        addView(invalidateRatingButton, linearParamsCompat(w = MATCH_PARENT))
    }

    private fun startAutoTransition() {
        val autoTransition = AutoTransition()
        autoTransition.duration = ANIM_DURATION
        TransitionManager.beginDelayedTransition(this, autoTransition)
    }

    /**
     * Does nothing when the state already matches, so the stored flag, the header's opened state
     * and the row visibility only change on a real toggle.
     */
    private fun setSummariesVisible(visible: Boolean) {
        if (summariesOpened != visible) {
            summariesOpened = visible
            summarySubtitle.opened = summariesOpened
            summaryLayouts.forEach {
                if (visible) it.visibility = View.VISIBLE else it.visibility = View.GONE
            }
        }
    }

    /**
     * Same pattern as setSummariesVisible, applied to the activity achievement rows.
     */
    private fun setActivityAchievementsVisible(visible: Boolean) {
        if (activityAchievementsOpened != visible) {
            activityAchievementsOpened = visible
            activityAchievementsSubtitle.opened = activityAchievementsOpened
            activityAchievementsLayouts.forEach {
                if (visible) it.visibility = View.VISIBLE else it.visibility = View.GONE
            }
        }
    }

    /**
     * Same pattern as setSummariesVisible, applied to the profile achievement rows.
     */
    private fun setProfileAchievementsVisible(visible: Boolean) {
        if (profileAchievementsOpened != visible) {
            profileAchievementsOpened = visible
            profileAchievementsSubtitle.opened = profileAchievementsOpened
            profileAchievementsLayouts.forEach {
                if (visible) it.visibility = View.VISIBLE else it.visibility = View.GONE
            }
        }
    }

    fun setRating(rating: AccountRating) {
        // Animates the rows added, removed or rebound below; any throwable from starting the
        // transition is logged through the app component's analitica, and the update still
        // continues.
        try {
            TransitionManager.beginDelayedTransition(this)
        } catch (e: Throwable) {
            ComponentsManager.appComponent().analitica().log(e)
        }
        if (notLoaded) {
            notLoaded = false
            notLoadedLayout.visibility = View.GONE
            invalidateRatingButton.visibility = View.VISIBLE
        }
        ratingLayout.setRating(rating.rating, rating.maxRating)

        // Each update computes insertion positions from the current sizes of the other lists, and
        // those sizes match the children present at that moment.
        updateActivityAchievementLayoutsCount(rating.activityAchievements.size, true)
        updateProfileAchievementLayoutsCount(rating.profileAchievements.size, true)
        updateSummaryLayoutsCount(rating.summaries.size, true)

        // After the resizes each list has exactly as many rows as its data, so index access stays
        // in range; existing rows are reused and rebound.
        rating.activityAchievements.forEachIndexed { index, ach ->
            activityAchievementsLayouts[index].bindTo(ach)
        }
        rating.profileAchievements.forEachIndexed { index, ach ->
            profileAchievementsLayouts[index].bindTo((ach))
        }
        rating.summaries.forEachIndexed { index, sum ->
            summaryLayouts[index].bindTo(sum)
        }
        // Shows gotten over available crystals; for example, 3 of 10 gives "(3/10)".
        activityAchievementsSubtitle.titlePostfix = "(${rating.activityAchievementsGroup.gottenCrystals}/${rating.activityAchievementsGroup.availableCrystals})"
        profileAchievementsSubtitle.titlePostfix = "(${rating.profileAchievementsGroup.gottenCrystals}/${rating.profileAchievementsGroup.availableCrystals})"
    }

    // Child order: rating, summaries subtitle, summaries, activity subtitle, activity achievements,
    // profile subtitle, profile achievements, not-loaded message, invalidate button.
    private fun updateActivityAchievementLayoutsCount(count: Int, removeSuperfluous: Boolean) {
        // Surplus rows are dropped from the front; setRating rebinds all remaining rows, so which
        // rows survive does not matter.
        if (removeSuperfluous) {
            while (activityAchievementsLayouts.size > count) {
                removeView(activityAchievementsLayouts.removeAt(0))
            }
        }
        while (activityAchievementsLayouts.size < count) {
            val achLayout = AchievementLayout(context, openManualViewTasks)
            // New rows take the section's saved open state.
            if (activityAchievementsOpened) achLayout.visibility = View.VISIBLE else achLayout.visibility = View.GONE
            // Skips the rating header, the summaries subtitle, S summary rows and the activity
            // subtitle, then any existing activity rows. With S = 2 and A = 1, the new row goes at
            // index 6.
            addView(achLayout, 2 + summaryLayouts.size + 1 + activityAchievementsLayouts.size, params(width = MATCH_PARENT, height = WRAP_CONTENT))
            activityAchievementsLayouts.add(achLayout)
        }
    }

    private fun updateProfileAchievementLayoutsCount(count: Int, removeSuperfluous: Boolean) {
        if (removeSuperfluous) {
            while (profileAchievementsLayouts.size > count) {
                removeView(profileAchievementsLayouts.removeAt(0))
            }
        }
        while (profileAchievementsLayouts.size < count) {
            val achLayout = AchievementLayout(context, openManualViewTasks)
            if (profileAchievementsOpened) achLayout.visibility = View.VISIBLE else achLayout.visibility = View.GONE
            // One more slot than the activity formula, for the profile subtitle. With S = 2, A = 1
            // and P = 0, the result is 2+2+1+1+1+0 = 7, just after the profile subtitle at index
            // 6.
            addView(achLayout, 2 + summaryLayouts.size + 1 + activityAchievementsLayouts.size + 1 + profileAchievementsLayouts.size, params(width = MATCH_PARENT, height = WRAP_CONTENT))
            profileAchievementsLayouts.add(achLayout)
        }
    }

    private fun updateSummaryLayoutsCount(count: Int, removeSuperfluous: Boolean) {
        if (removeSuperfluous) {
            while (summaryLayouts.size > count) {
                removeView(summaryLayouts.removeAt(0))
            }
        }
        while (summaryLayouts.size < count) {
            val sumLayout = SummaryLayout(context)
            if (summariesOpened) sumLayout.visibility = View.VISIBLE else sumLayout.visibility = View.GONE
            // Summary rows follow the summaries subtitle at index 1, so the n-th new row lands at
            // index 2 + n.
            addView(sumLayout, 2 + summaryLayouts.size, params(width = MATCH_PARENT, height = WRAP_CONTENT))
            summaryLayouts.add(sumLayout)
        }
    }

    /**
     * Builds LinearLayoutCompat params and applies the optional block to them before returning.
     */
    private fun params(width: Int, height: Int, block: (LinearLayoutCompat.LayoutParams.() -> Unit)? = null): LinearLayoutCompat.LayoutParams {
        val params = LinearLayoutCompat.LayoutParams(width, height)
        if (block != null) {
            params.block()
        }
        return params
    }

    /**
     * When progress is true, the button shows the progress text, is disabled so taps do not reach
     * invalidateRating, and is dimmed to 30% alpha; false restores the normal text, enabled state
     * and full alpha.
     */
    fun setInvalidateRatingProgress(progress: Boolean) = if (progress) {
        invalidateRatingButton.setText(R.string.account_rating_calculate_action_progress)
        invalidateRatingButton.isEnabled = false
        invalidateRatingButton.alpha = 0.3f
    } else {
        invalidateRatingButton.setText(R.string.account_rating_calculate_action)
        invalidateRatingButton.isEnabled = true
        invalidateRatingButton.alpha = 1.0f
    }
}
