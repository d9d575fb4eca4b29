/*
 * Inflates the act_gaining layout into this ConstraintLayout, then looks up its views and exposes
 * setters that push counts, speed, action type and toggle states into them. Crystal and karma
 * totals are formatted with toHumanStyle, while the gained amounts show as plain numbers. A
 * HeartBeatAnimation over the crystal icon and its background gets a relative speed from the
 * chosen Speed variant. setGaining starts or stops that animation, and onDestroy clears it. The
 * action button sends every click to the premium products screen, and the toggle buttons forward
 * state changes to callbacks registered through the setOn… methods.
 */
package com.braririx.app.activities.gaining.layouts

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.R
import com.braririx.app.activities.gaining.animation.HeartBeatAnimation
import com.braririx.app.activities.gaining.views.ToggleButton
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.utils.toHumanStyle
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundLayersCompat

class GainingLayout(context: Context):
    ConstraintLayout(context) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * must stay above the findViewById properties below; otherwise those lookups would run before
     * any child view exists.
     */
    init {
        View.inflate(context, R.layout.act_gaining, this)
    }

    /**
     * Each variant carries the text shown in speedTextView, and setSpeed uses the variant itself,
     * not the text, to pick the animation factor.
     */
    sealed class Speed {
        abstract val displaySpeed: String

        data class NORMAL(override val displaySpeed: String): Speed()
        data class SPLASH(override val displaySpeed: String): Speed()
        data class PREMIUM(override val displaySpeed: String): Speed()
    }
    /**
     * Only the button label depends on this value; the click handler treats both values the same.
     */
    enum class SpeedAction { IMPROVE, PROLONG }

    private val crystalsCountTextView = findViewById<AppCompatTextView>(R.id.crystals_count_text_view)
    private val crystalsTitleTextView = findViewById<AppCompatTextView>(R.id.crystals_title_text_view)
    private val gainedCrystalsCountTextView = findViewById<AppCompatTextView>(R.id.gained_crystals_count_text_view)

    private val karmaCountTextView = findViewById<AppCompatTextView>(R.id.karma_count_text_view)
    private val karmaTitleTextView = findViewById<AppCompatTextView>(R.id.karma_title_text_view)
    private val gainedKarmaCountTextView = findViewById<AppCompatTextView>(R.id.gained_karma_count_text_view)

    private val speedTextView = findViewById<AppCompatTextView>(R.id.speed_text_view)
    private val speedTitleTextView = findViewById<AppCompatTextView>(R.id.speed_title_text_view)
    private val speedActionButton = findViewById<AppCompatButton>(R.id.improve_speed_button)

    private val crystalBackgroundView = findViewById<View>(R.id.crystal_icon_background_layout)

    val followToggleButton: ToggleButton = findViewById(R.id.follow_toggle_button)
    val commentsToggleButton: ToggleButton = findViewById(R.id.comments_toggle_button)
    val notificationToggleButton: ToggleButton = findViewById(R.id.notification_toggle_button)

    val crystalIconImageView: ImageView = findViewById(R.id.crystal_icon_image_view)

    /**
     * Assigned in the second init block rather than here, because it needs crystalIconImageView
     * and crystalBackgroundView to be looked up first.
     */
    private val animation: HeartBeatAnimation
    private var speed: Speed? = null

    /**
     * Stays null until setSpeedActionType is called, which is why the click handler lists null as
     * a case.
     */
    private var speedAction: SpeedAction? = null

    init {
        animation = HeartBeatAnimation(HeartBeatAnimation.Params(crystalIconImageView, crystalBackgroundView))
        // Bold is applied to the totals and speed, regular to the titles, and medium to the gained
        // counts and the action button.
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Bold.ttf", crystalsCountTextView, speedTextView, karmaCountTextView)
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", crystalsTitleTextView, speedTitleTextView, karmaTitleTextView)
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", gainedCrystalsCountTextView, gainedKarmaCountTextView, speedActionButton)

        speedActionButton.setBackgroundLayersCompat(
                gradientDrawable(Res.color(R.color.accent)) {
                    // A radius of half the button height gives fully rounded ends; for example, a
                    // 40px button gets a 20px radius. The ripple layer below uses the same radius
                    // so it matches that shape.
                    cornerRadius = Res.dimensionFloat(R.dimen.act_gaining_improve_speed_btn_height) / 2F
                },
                RippleDrawableFactory.get(
                        WHITE_ALPHA_050,
                        Res.dimensionFloat(R.dimen.act_gaining_improve_speed_btn_height) / 2F
                )
        )

        // Every action, including none set yet, opens the premium products screen
        speedActionButton.setOnClickListener {
            when (speedAction) {
                // The component and router are fetched at click time, not when the layout is
                // built.
                SpeedAction.IMPROVE, SpeedAction.PROLONG, null -> ComponentsManager.appComponent().activityRouter()
                        .navigateToProductsScreen(ActivityRouter.ProductsType.PREMIUM)
            }
        }

        // Marked clickable and focusable so the image can receive the click listener that
        // setToggleClicked installs.
        crystalIconImageView.isClickable = true
        crystalIconImageView.isFocusable = true
    }

    fun setToggleClicked(block: () -> Unit) {
        // setOnClickListener keeps one listener, so calling this again replaces the previous
        // block.
        crystalIconImageView.setOnClickListener { block() }
    }

    fun setOnShouldFollowClicked(block: (Boolean) -> Unit) {
        followToggleButton.addListener(block)
    }

    fun setOnShouldCommentClicked(block: (Boolean) -> Unit) {
        commentsToggleButton.addListener(block)
    }

    fun setOnShouldNotifyClicked(block: (Boolean) -> Unit) {
        notificationToggleButton.addListener(block)
    }

    fun setCrystalsCount(count: Int) {
        // Totals use toHumanStyle formatting, while the gained counts below use plain toString.
        crystalsCountTextView.text = count.toHumanStyle()
    }

    fun setGainedCrystalsCount(count: Int) {
        gainedCrystalsCountTextView.text = count.toString()
    }

    fun setKarmaCount(count: Int) {
        karmaCountTextView.text = count.toHumanStyle()
    }

    fun setGainedKarmaCount(count: Int) {
        gainedKarmaCountTextView.text = count.toString()
    }

    fun setSpeed(speed: Speed) {
        this.speed = speed
        speedTextView.text = speed.displaySpeed
        // The factors are NORMAL 1.0, SPLASH 0.35 and PREMIUM 0.6. How each factor changes the
        // beat is decided inside HeartBeatAnimation.
        when (speed) {
            is Speed.NORMAL -> animation.relativeSpeed = 1.0f
            is Speed.SPLASH -> animation.relativeSpeed = 0.35f
            is Speed.PREMIUM -> animation.relativeSpeed = 0.6f
        }
    }

    fun setSpeedActionType(action: SpeedAction) {
        speedAction = action
        when (action) {
            SpeedAction.IMPROVE -> speedActionButton.setText(R.string.act_gaining_counters_button_improve)
            SpeedAction.PROLONG -> speedActionButton.setText(R.string.act_gaining_counters_button_prolong)
        }
    }

    fun setShouldNotify(flag: Boolean) {
        // All three state setters pass false as the second argument to switch, unlike a user tap
        // on the button.
        notificationToggleButton.switch(flag, false)
    }

    fun setShouldComment(flag: Boolean) {
        commentsToggleButton.switch(flag, false)
    }

    fun setShouldFollow(flag: Boolean) {
        followToggleButton.switch(flag, false)
    }

    /**
     * This only starts or stops the animation; the speed factor set earlier through setSpeed is
     * left unchanged.
     */
    fun setGaining(gaining: Boolean) {
        when {
            gaining -> animation.start()
            else -> animation.stop()
        }
    }

    /**
     * The owner has to call this itself, since nothing in this class calls it; it releases
     * whatever the animation holds through clear().
     */
    fun onDestroy() {
        animation.clear()
    }

}
