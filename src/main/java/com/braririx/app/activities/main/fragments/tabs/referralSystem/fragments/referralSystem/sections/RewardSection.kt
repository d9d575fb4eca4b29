/*
 * Shows an inviter's crystal reward as a single tappable row inside a sectioned RecyclerView. The
 * row is built in code: a message and a timer are stacked on the left, and a crystal count with an
 * icon sits on the right, all inside a rounded, outlined background. setData stores the reward and
 * asks for a refresh, bind hands the stored reward to the ViewHolder, and the ViewHolder picks
 * WAIT or COMPLETE from canConsumeNow and restyles the three text views to match. A tap anywhere
 * on the row calls the onClick passed to the section.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_060
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._4dpf
import com.braririx.app._6dp
import com.braririx.app.model.InviterReward
import com.braririx.app.utils.TimePattern
import com.braririx.app.utils.formatTimeInterval
import com.braririx.app.utils.getString
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.typefacePath
import com.braririx.app.utils.toHumanStyle
import com.braririx.util.ColorMapper

import java.util.concurrent.TimeUnit

import utils.text.TextMapper

/**
 * onClick is not used here directly; it is forwarded to each ViewHolder created in create, which
 * attaches it to the whole row.
 */
class RewardSection(private val onClick: () -> Unit): SingleItemSectionAdapter<RewardSection.ViewHolder>() {
    /**
     * Stays null until the first setData call; bind still forwards the null, and the ViewHolder
     * ignores it.
     */
    private var data: InviterReward? = null

    //region Api
    fun setData(data: InviterReward) {
        // Compares with equals, so passing a reward equal to the stored one skips
        // notifyDataSetChanged and any rebind.
        if (this.data != data) {
            this.data = data
            notifyDataSetChanged()
        }
    }
    //endregion

    //region Adapter methods
    override fun create(parent: ViewGroup): ViewHolder {
        // All views are built in code rather than inflated, and each holder keeps direct
        // references to the three text views.
        val ctx = parent.context

        val messageTextView = AppCompatTextView(ctx).apply {
            textSize = 10f
            setTextColor(WHITE_ALPHA_060)
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typefacePath = "RobotoTTF/Roboto-Light.ttf"
        }

        val timerTextView = AppCompatTextView(ctx).apply {
            textSize = 16f
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typefacePath = "RobotoTTF/Roboto-Light.ttf"
        }

        // The 6dp left padding separates the count from the labels, and compoundDrawablePadding
        // spaces the number from the end icon that applyState sets.
        val crystalsTextView = AppCompatTextView(ctx).apply {
            textSize = 36f
            compoundDrawablePadding = _6dp
            setTextColor(Color.WHITE)
            setPadding(_6dp, 0, 0, 0)
            gravity = Gravity.CENTER
            typefacePath = "RobotoTTF/Roboto-Light.ttf"
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typefacePath = "RobotoTTF/Roboto-Light.ttf"
        }

        val itemView = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            // FrameLayout params with 16dp side margins, so the row spans the parent width minus
            // 32dp.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = _16dp
                rightMargin = _16dp
            }
            gravity = Gravity.CENTER

            val labelsLayout = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.LEFT
                addView(messageTextView)
                addView(timerTextView)
            }
            addView(labelsLayout)
            addView(crystalsTextView)
            setBackgroundCompat(RippleDrawableFactory.getLightDefault())
        }

        // Replaces the ripple background set just above with a layered ripple plus a rounded
        // outline.
        setButtonBackground(itemView)

        // The argument order must match the ViewHolder constructor: timer first, then message,
        // then crystals.
        return ViewHolder(itemView, timerTextView, messageTextView, crystalsTextView, onClick)
    }
    //endregion

    //region Adapter methods
    override fun bind(holder: ViewHolder) {
        // Runs the base binding first, then pushes the current reward, which may still be null,
        // into the holder.
        super.bind(holder)
        holder.bind(data)
    }
    //endregion

    //region Helpers
    private fun setButtonBackground(target: View) {
        // The ripple uses the same 4dp radius as the outline below, so the press effect stays
        // inside the rounded border.
        val ripple = RippleDrawableFactory.getLightDefault(_4dpf)

        val rect = GradientDrawable().apply {
            setStroke(_1dp, ColorMapper.alpha(Color.WHITE, 0.3f))
            cornerRadius = _4dpf
        }

        // LayerDrawable draws layers in array order, so the 1dp white outline at 0.3 alpha is
        // painted over the ripple.
        val layers = arrayOf(ripple, rect)
        target.setBackgroundCompat(LayerDrawable(layers))
    }
    //endregion

    class ViewHolder(itemView: View,
                     private val timerTextView: TextView,
                     private val messageTextView: TextView,
                     private val crystalsTextView: TextView,
                     private val onClick: () -> Unit): RecyclerView.ViewHolder(itemView) {
        //region State
        companion object {
            /**
             * Nested in the companion object but referenced as plain State by applyState and
             * computeState.
             */
            enum class State {
                WAIT, COMPLETE
            }
        }
        //endregion

        //region Fields
        private var data: InviterReward? = null
        /**
         * Lazy, so each holder resolves these postfix strings on its first formatted timer and
         * then reuses them.
         */
        private val hPostfix by lazy { getString(R.string.hours_short_postfix) }
        private val mPostfix by lazy { getString(R.string.minutes_short_postfix) }
        //endregion

        init {
            // Set once per holder, so rebinding never adds duplicate listeners.
            itemView.setOnClickListener { onClick() }
        }

        //region Api
        fun bind(data: InviterReward?) {
            // A null reward, or one equal to the last bound value, leaves the current display
            // unchanged; state is recomputed only when the reward actually changes.
            if (this.data != data && data != null) {
                this.data = data
                applyState(computeState(data))
            }
        }
        //endregion

        //region Helpers
        @SuppressLint("SetTextI18n")
        private fun applyState(state: State) {
            // Reads the field rather than a parameter, so bind must assign this.data before
            // calling applyState.
            val data = this.data ?: return
            when(state) {
                // WAIT shows a white simple crystal icon, the plain human-style count, the
                // progress message, and the progress timer.
                State.WAIT -> {
                    val drawable = DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_simple_white_36dp)).apply {
                        DrawableCompat.setTint(this, Color.WHITE)
                    }
                    crystalsTextView.setTextColor(Color.WHITE)
                    crystalsTextView.text = "${data.crystals.toHumanStyle()}"
                    crystalsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    // The "[insert]" token in the pattern is replaced by a second string styled in
                    // Roboto-Medium; BufferType.SPANNABLE keeps that typeface span.
                    messageTextView.setText(
                            TextMapper.of(Res.string(R.string.frg_referrals_system_reward_progress_today_pattern))
                                    .replace(
                                            "[insert]",
                                            TextMapper.of(Res.string(R.string.frg_referrals_system_reward_progress_today_pattern_insert))
                                                    .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
                                                    .get()
                                    )
                                    .get(),
                            TextView.BufferType.SPANNABLE
                    )
                    // remainsSecondsToConsume is formatted as hours and minutes with the short
                    // postfixes, then substituted into the timer title format string.
                    timerTextView.text = String.format(
                            getString(R.string.frg_referrals_system_reward_progress_timer_title),
                            data.remainsSecondsToConsume.formatTimeInterval(TimeUnit.SECONDS, TimePattern.HH_MM, hPostfix, mPostfix)
                    )
                }
                // COMPLETE swaps to the accent color for both text and icon, uses the full crystal
                // icon, calls toHumanStyle(true), and uses the complete-state message and timer
                // title.
                State.COMPLETE -> {
                    val drawableWrapped = DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_white_36dp)).apply {
                        DrawableCompat.setTint(this, Res.color(R.color.frg_referrals_accent_0))
                    }
                    crystalsTextView.setTextColor(Res.color(R.color.frg_referrals_accent_0))
                    crystalsTextView.text = "${data.crystals.toHumanStyle(true)}"
                    crystalsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableWrapped, null)
                    messageTextView.setText(
                            TextMapper.of(Res.string(R.string.frg_referrals_system_reward_complete_today_pattern))
                                    .replace(
                                            "[insert]",
                                            TextMapper.of(Res.string(R.string.frg_referrals_system_reward_complete_today_pattern_insert))
                                                    .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
                                                    .get()
                                    )
                                    .get(),
                            TextView.BufferType.SPANNABLE
                    )
                    // Uses the same remaining-seconds value as WAIT, but inside a different title
                    // string.
                    timerTextView.text = String.format(
                            getString(R.string.frg_referrals_system_reward_complete_timer_title),
                            data.remainsSecondsToConsume.formatTimeInterval(TimeUnit.SECONDS, TimePattern.HH_MM, hPostfix, mPostfix)
                    )
                }
            }
        }

        private fun computeState(data: InviterReward): State {
            // The state depends only on canConsumeNow: true gives COMPLETE and false gives WAIT,
            // whatever the remaining seconds are.
            return if (data.canConsumeNow) State.COMPLETE else State.WAIT
        }
        //endregion
    }
}
