/*
 * Builds a full-screen view for the gaining screen: a toolbar on top and one switchable section
 * below it, which is either the earning controls or a pull-to-refresh account-rating dashboard.
 * The constructor callbacks are wired into the child views, so clicks and refresh gestures go back
 * to the owning activity, and the activity pushes data in through the setter methods, each of
 * which forwards to one child. The root keeps the invariant that the toolbar is child 0 and
 * exactly one section is child 1, which showBelowToolbar depends on. A tap-target tutorial can be
 * started from the toolbar and, once it finishes, records that it was shown in the app
 * preferences.
 */
package com.braririx.app.activities.gaining

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app._4dpf
import com.braririx.app.activities.gaining.layouts.GainingLayout
import com.braririx.app.activities.gaining.layouts.GainingScreenToolbar
import com.braririx.app.activities.gaining.layouts.ManualGainingLayout
import com.braririx.app.activities.gaining.layouts.accountDashboard.AccountDashboardLayout
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.AccountRating
import com.braririx.app.utils.emoji.emojiString
import com.braririx.ui.frameParams
import com.braririx.ui.linearParamsCompat
import com.braririx.ui.setBackgroundColorResCompat
import com.braririx.ui.setBackgroundCompat

class GainingScreenLayout(private val activity: AppCompatActivity,
                          refresh: () -> Unit,
                          onBackPressed: () -> Unit,
                          onShouldFollow: (Boolean) -> Unit,
                          onShouldNotify: (Boolean) -> Unit,
                          onShouldComment: (Boolean) -> Unit,
                          onToggle: () -> Unit,
                          invalidateRating: () -> Unit,
                          content: GainingScreenContent): LinearLayoutCompat(activity) {

    companion object {
        private const val TAG = "GainingScreenLayout"
    }

    /**
     * The toolbar calls this lambda when it wants the tutorial, which starts the tap-target
     * sequence over the views built below.
     */
    private val toolbar = GainingScreenToolbar(activity) {
        showTutorial()
    }

    private val gainingLayout: GainingLayout = GainingLayout(activity)
    /**
     * Only the trailing lambda does anything here: when the dashboard asks for a new rating, it
     * calls the activity's invalidateRating callback.
     */
    private val profileDashboardLayout = AccountDashboardLayout(activity, openManualViewTasks = {}) {
        invalidateRating()
    }
    private val rightPanelLayout = ManualGainingLayout(activity)
    private val profileDashboardScrollView: NestedScrollView
    private val profileDashboardRefreshLayout: SwipeRefreshLayout

    init {
        orientation = VERTICAL
        gainingLayout.layoutParams = linearParamsCompat(
                w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h = LinearLayoutCompat.LayoutParams.MATCH_PARENT)

        rightPanelLayout.layoutParams = linearParamsCompat(
                w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h = LinearLayoutCompat.LayoutParams.MATCH_PARENT)

        // The background stacks a translucent white radial glow over the dark primary color. Its
        // radius is half the screen height, so a 1920 px tall display gets a 960 px glow, and its
        // center sits at 50% of the width and 60% of the height.
        @Suppress("DEPRECATION")
        setBackgroundCompat(
                LayerDrawable(arrayOf(
                        ColorDrawable(Res.color(R.color.primary_dark)),
                        GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(
                                0x40FFFFFF, 0x00000000
                        )).apply {
                            gradientType = GradientDrawable.RADIAL_GRADIENT
                            gradientRadius = ContextProvider.context.resources.displayMetrics.heightPixels * 0.5f
                            setGradientCenter(.5f, .6f)
                        }
                )))

        /// Toolbar ///
        toolbar.id = com.braririx.core.R.id.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed.invoke() }

        // View elevation exists only from API 21, so older devices get a toolbar without a shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.elevation = _4dpf
        }

        // The toolbar is added first so that it is always child 0, and showBelowToolbar only ever
        // replaces child 1.
        addView(toolbar, linearParamsCompat(
                w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h = LinearLayoutCompat.LayoutParams.WRAP_CONTENT) {
            gravity = Gravity.START
        })

        // The earning toggles report straight to the activity's callbacks and do not change state
        // here, so the activity is expected to push the new values back through setShouldFollow,
        // setShouldComment and setShouldNotify.
        gainingLayout.setOnShouldFollowClicked(onShouldFollow)
        gainingLayout.setOnShouldCommentClicked(onShouldComment)
        gainingLayout.setOnShouldNotifyClicked(onShouldNotify)
        gainingLayout.setToggleClicked(onToggle)

        profileDashboardScrollView = NestedScrollView(activity).apply {
            addView(profileDashboardLayout, frameParams(
                    w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    h = LinearLayoutCompat.LayoutParams.MATCH_PARENT) {
                gravity = Gravity.START or Gravity.TOP
            })
        }

        // Returning false from canChildScrollUp makes any downward drag start a refresh, even
        // while the scroll view inside is not at its top. Returning false from canScrollVertically
        // reports this layout as not scrollable to its parents.
        profileDashboardRefreshLayout = object: SwipeRefreshLayout(activity) {
            override fun canChildScrollUp() = false

            override fun canScrollVertically(direction: Int) = false

        }

        profileDashboardRefreshLayout.setOnRefreshListener(refresh)
        profileDashboardRefreshLayout.setBackgroundColorResCompat(R.color.primary_dark)
        // The spread operator passes the dark theme's color array as varargs, so the spinner
        // cycles through those colors.
        profileDashboardRefreshLayout.setColorSchemeColors(*AppThemeProvider.dark.colors.swipeRefreshColors)

        profileDashboardRefreshLayout.addView(profileDashboardScrollView, frameParams(
                w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h = LinearLayoutCompat.LayoutParams.MATCH_PARENT) {
            gravity = Gravity.START or Gravity.TOP
        })

        // The earning section is the initial child 1, so the screen opens on manual earning until
        // openAccountRating swaps it out.
        addView(gainingLayout, linearParamsCompat(
                w = LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h = LinearLayoutCompat.LayoutParams.MATCH_PARENT))
    }

    fun setGaining(gaining: Boolean) {
        gainingLayout.setGaining(gaining)
    }

    fun openGaining() {

    }

    fun setInvalidateRatingProgress(progress: Boolean) {
        profileDashboardLayout.setInvalidateRatingProgress(progress)
    }

    fun setRating(rating: AccountRating) {
        profileDashboardLayout.setRating(rating)
    }

    fun setRefreshing(refreshing: Boolean) {
        profileDashboardRefreshLayout.isRefreshing = refreshing
    }

    fun setSpeed(speed: GainingLayout.Speed) {
        gainingLayout.setSpeed(speed)
    }

    fun setCrystalsCount(crystalsCount: Int) {
        gainingLayout.setCrystalsCount(crystalsCount)
    }

    fun setKarmaCount(karmaCount: Int) {
        gainingLayout.setKarmaCount(karmaCount)
    }

    fun setGainedCrystalsCount(gainedCrystalsCount: Int) {
        gainingLayout.setGainedCrystalsCount(gainedCrystalsCount)
    }

    fun setGainedKarmaCount(gainedKarmaCount: Int) {
        gainingLayout.setGainedKarmaCount(gainedKarmaCount)
    }

    fun setHasPremium(hasPremium: Boolean) {
        // Premium users get the PROLONG speed action and everyone else gets IMPROVE.
        gainingLayout.setSpeedActionType(if (hasPremium) GainingLayout.SpeedAction.PROLONG else GainingLayout.SpeedAction.IMPROVE)
    }

    fun setShouldComment(shouldComment: Boolean) {
        gainingLayout.setShouldComment(shouldComment)
    }

    fun setShouldFollow(shouldFollow: Boolean) {
        gainingLayout.setShouldFollow(shouldFollow)
    }

    fun setShouldNotify(shouldNotify: Boolean) {
        gainingLayout.setShouldNotify(shouldNotify)
    }

    fun setUserShortLink(shortLink: String) {
        toolbar.setShortLink(shortLink)
    }

    fun setUserAvatarURL(avatarURL: String) {
        toolbar.setAvatarURL(avatarURL)
    }

    fun setUserName(name: String) {
        toolbar.setName(name)
    }

    /**
     * The sequence shows the follow, comment and notification toggles, then the crystal icon, then
     * the toolbar's tutorial action if the toolbar provides one, so the list holds four or five
     * targets.
     */
    private fun showTutorial() {
        val targets = with(activity) {
            mutableListOf(
                    tapTargetForView(gainingLayout.followToggleButton,
                               getString(R.string.act_gaining_tutorial_title_1),
                               getString(R.string.act_gaining_tutorial_description_1),
                               Res.color(R.color.act_gaining_toggle_btn_follow)),
                    tapTargetForView(gainingLayout.commentsToggleButton,
                               getString(R.string.act_gaining_tutorial_title_2),
                               getString(R.string.act_gaining_tutorial_description_2),
                               Res.color(R.color.act_gaining_toggle_btn_comment)),
                    tapTargetForView(gainingLayout.notificationToggleButton,
                               getString(R.string.act_gaining_tutorial_title_3),
                               getString(R.string.act_gaining_tutorial_description_3),
                               Res.color(R.color.act_gaining_toggle_btn_notify)),
                    tapTargetForBounds(gainingLayout.crystalIconImageView,
                              getString(R.string.act_gaining_tutorial_title_5),
                              emojiString(R.string.act_gaining_tutorial_description_5),
                              Res.color(R.color.accent)) {
                        // Each configuration lambda runs after configure, so these calls override
                        // the shared styling: an icon and accent circle here, and an opaque target
                        // instead of the default transparent one.
                        icon(VectorDrawableCompat.create(resources, R.drawable.ic_crystal_white_36dp, theme))
                        targetCircleColor(R.color.accent)
                        transparentTarget(false)
                    }).apply {
                // This target is added only when the toolbar returns an action view, so it is the
                // optional fifth entry.
                toolbar.getTutorialActionView()?.let {
                    add(tapTargetForView(it,
                            getString(R.string.act_gaining_tutorial_title_4),
                            emojiString(R.string.act_gaining_tutorial_description_4),
                            Res.color(R.color.primary)) {
                        transparentTarget(false)
                        targetCircleColor(R.color.primary)
                    })
                }
            }
        }

        TapTargetSequence(activity)
                .targets(targets)
                .listener(object : TapTargetSequence.Listener {
                    override fun onSequenceCanceled(lastTarget: TapTarget?) {
                    }

                    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
                        if (targetClicked) {
                            when (lastTarget) {
                                targets[0] -> {
                                }
                                targets[1] -> {
                                }
                                targets[2] -> {
                                }
                                targets[3] -> {
                                }
                                // getOrNull is used because index 4 exists only when the toolbar
                                // target was added. Plain indexing would throw on a four-item
                                // list, while null never equals the non-null lastTarget.
                                targets.getOrNull(4) -> {
                                }
                                else -> throw NotImplementedError()
                            }
                        }
                    }

                    // The preference is written only when the whole sequence finishes. Every
                    // target is built with cancelable(false), so an outside tap does not end it.
                    override fun onSequenceFinish() {
                        ComponentsManager.appComponent().appPreferencesManager().setBoolean("gaining_button_tutorial", true)
                    }
                })
                .start()
    }

    private fun tapTargetForView(v: View,
                                 title: CharSequence,
                                 description: CharSequence,
                                 @ColorInt circleColor: Int,
                                 configuration: (TapTarget.() -> TapTarget)? = null): TapTarget {
        // The target takes the view's id and the shared styling. When a configuration lambda is
        // given, its returned TapTarget is used, and otherwise the styled target is returned as
        // is.
        val target = TapTarget.forView(v, title, description).id(v.id).configure(circleColor)
        return configuration?.let { target.it() } ?: target
    }

    private fun tapTargetForBounds(v: View,
                                   title: CharSequence,
                                   description: CharSequence,
                                   @ColorInt circleColor: Int,
                                   configuration: (TapTarget.() -> TapTarget)? = null): TapTarget {
        // A bounds target does not follow the view, so the rectangle is captured once when the
        // tutorial is built. For example, a 72×72 view at screen position (100, 400) gives
        // Rect(100, 400, 172, 472). A view that has not been laid out yet has a width and height
        // of 0.
        val visibleCoordinates = intArrayOf(0, 0)
        v.getLocationOnScreen(visibleCoordinates)
        val visibleBounds = Rect(
                visibleCoordinates[0],
                visibleCoordinates[1],
                visibleCoordinates[0] + v.width,
                visibleCoordinates[1] + v.height
        )
        val target = TapTarget.forBounds(visibleBounds, title, description)
                .id(v.id)
                .configure(circleColor)

        return configuration?.let { target.it() } ?: target
    }

    /**
     * This styling is shared by every tutorial target: a dark outer circle, white 24/14 sp Roboto
     * text, a description at the WHITE_ALPHA_075 color, a shadow, an untinted transparent target,
     * and no dismissal by tapping outside.
     */
    private fun TapTarget.configure(@ColorInt circleColor: Int): TapTarget = outerCircleColor(R.color.primary_dark)
            .targetCircleColorInt(circleColor)
            .titleTextSize(24)
            .descriptionTextSize(14)
            .textColorInt(Color.WHITE)
            .textTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf"))
            .descriptionTextColorInt(WHITE_ALPHA_075)
            .drawShadow(true)
            .cancelable(false)
            .tintTarget(false)
            .transparentTarget(true)

    /**
     * Returning false means this view never consumes the back press, so the caller handles it.
     */
    fun onBackPressed(): Boolean = false

    fun openAccountRating() = showBelowToolbar(profileDashboardRefreshLayout)

    private var shotWithTutorial = false

    fun openManualEarning() = showBelowToolbar(gainingLayout)

    /** The screen shows one section under the toolbar: earning, or the account rating's dashboard. */
    private fun showBelowToolbar(section: View) {
        // If the section is already attached, the call does nothing, so repeated calls to
        // openAccountRating or openManualEarning do not remove and re-add the same view.
        if (section.parent != null) return
        // Child 1 is always the section currently shown under the toolbar, because the toolbar
        // stays at index 0.
        removeViewAt(1)
        addView(section, linearParamsCompat(w = LinearLayoutCompat.LayoutParams.MATCH_PARENT, h = LinearLayoutCompat.LayoutParams.MATCH_PARENT))
    }

    fun onDestroy() {
        // Only the earning layout receives the destroy call, and the owner must call this when the
        // screen is torn down.
        gainingLayout.onDestroy()
    }
}
