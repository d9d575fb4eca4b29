/*
 * Shows the referral reward card as one RecyclerView section. RewardSection holds the current
 * InviterReward and builds the card's views in code when a holder is created. On each bind it
 * passes the reward to its ViewHolder. setInviterReward redraws the list only when the new reward
 * differs from the stored one. The holder picks WAIT or COMPLETE from canConsumeNow and fills in
 * the timer, message and crystal count to match. A tap anywhere on the card calls the onClick
 * passed to the section.
 */
package com.braririx.app.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.materialviews.MaterialViews
import com.torbelia.sectionadapter.Section
import com.braririx.app.AppStyle
import com.braririx.app.R
import com.braririx.app.model.InviterReward
import com.braririx.app.utils.TextUtils
import com.braririx.app.utils.TimePattern
import com.braririx.app.utils.ViewUtils
import unnamed.ColorUtils
import unnamed.DrawableProvider
import unnamed.FontProvider
import unnamed.ResourceResolver
import unnamed.SpannableTextBuilder
import java.util.concurrent.TimeUnit

/**
 * The onClick lambda goes to every ViewHolder this section creates and runs on a tap anywhere on
 * the card.
 */
class RewardSection(private val onClick: () -> Unit): Section() {
    /**
     * Null until setInviterReward is first called; a bind before then passes null, which
     * ViewHolder.setReward ignores.
     */
    private var inviterReward: InviterReward? = null

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = inflateViewHolder(group)
    /**
     * The cast assumes the holder came from inflateViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) = bindViewHolder(holder as ViewHolder)

    /**
     * The comparison uses equals, so an equal copy of the current reward causes no redraw; a
     * different reward replaces the stored one and asks the section to rebind all its items.
     */
    fun setInviterReward(data: InviterReward) {
        if (inviterReward != data) {
            inviterReward = data
            notifyAllChanged()
        }
    }

    /**
     * Builds the card in code as a horizontal row: a left-aligned column with the timer above the
     * message, followed by the crystal count, with the layered rounded background applied to the
     * row.
     */
    @SuppressLint("RtlHardcoded", "SetTextI18n")
    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context

        val timerTextView = AppCompatTextView(context).apply {
            textSize = 10f
            setTextColor(AppStyle.secondaryTextColor)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.setFont(this, "RobotoTTF/Roboto-Light.ttf")
        }

        val messageTextView = AppCompatTextView(context).apply {
            textSize = 16f
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.setFont(this, "RobotoTTF/Roboto-Light.ttf")
        }

        // The large count's crystal icon is set at bind time as a right compound drawable, spaced
        // from the number by compoundDrawablePadding.
        val crystalsTextView = AppCompatTextView(context).apply {
            textSize = 36f
            compoundDrawablePadding = AppStyle.smallPadding()
            setTextColor(Color.WHITE)
            setPadding(AppStyle.smallPadding(), 0, 0, 0)
            gravity = Gravity.CENTER
            ViewUtils.setFont(this, "RobotoTTF/Roboto-Light.ttf")
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.setFont(this, "RobotoTTF/Roboto-Light.ttf")
        }

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Full width with equal left and right margins, so the card is inset from both list
            // edges by AppStyle.horizontalMargin.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = AppStyle.horizontalMargin()
                rightMargin = AppStyle.horizontalMargin()
            }
            gravity = Gravity.CENTER
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.LEFT
                addView(timerTextView)
                addView(messageTextView)
            })
            addView(crystalsTextView)
        }

        // The holder gets direct references to the three text views, so binding never has to look
        // them up again.
        return ViewHolder(
            itemView = content.apply {
                ViewUtils.setBackgroundCompat(this, MaterialViews.defaultBackground())
                applyBackground(this)
            },
            timerTextView = timerTextView,
            messageTextView = messageTextView,
            crystalsTextView = crystalsTextView,
            onClick = onClick
        )
    }

    /**
     * Runs the base Section binding first, then hands over the stored reward; if it is null or
     * equal to what the holder already shows, the holder leaves its views as they are.
     */
    fun bindViewHolder(holder: ViewHolder) {
        super.onBindViewHolder(holder)
        holder.setReward(inviterReward)
    }

    // Rounded background with a translucent white outline
    private fun applyBackground(view: View) {
        // LayerDrawable draws layers in array order, so the stroke-only GradientDrawable sits on
        // top of the rounded fill; both use AppStyle.cornerRadius, so the outline follows the same
        // corners.
        ViewUtils.setBackgroundCompat(
            view,
            LayerDrawable(
                arrayOf(
                    MaterialViews.roundedBackground(AppStyle.cornerRadius()),
                    GradientDrawable().apply {
                        setStroke(AppStyle.strokeWidth(), ColorUtils.withAlpha(Color.WHITE, 0.3f))
                        cornerRadius = AppStyle.cornerRadius().toFloat()
                    }
                )
            )
        )
    }


    /**
     * Keeps the last reward it displayed, so repeated binds with the same data skip rebuilding the
     * texts and icons.
     */
    class ViewHolder(
        itemView: View,
        private val timerTextView: TextView,
        private val messageTextView: TextView,
        private val crystalsTextView: TextView,
        private val onClick: () -> Unit
    ): RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * WAIT is used while the reward cannot be consumed yet and COMPLETE once it can;
             * toState makes the choice.
             */
            enum class State {
                WAIT,
                COMPLETE
            }
        }

        private var reward: InviterReward? = null
        /**
         * Lazy, so the hour and minute suffixes are looked up once, on the first bind that formats
         * a duration, and reused after that.
         */
        private val hPostfix by lazy { TextUtils.getString(this, R.string.hours_short_postfix) }
        private val mPostfix by lazy { TextUtils.getString(this, R.string.minutes_short_postfix) }

        init {
            // The whole card is the click target, and the listener only forwards to the section's
            // callback.
            itemView.setOnClickListener { onClick.invoke() }
        }

        fun setReward(reward: InviterReward?) {
            // A null reward is ignored, so the views keep showing the last non-null reward; a
            // recycled holder redraws only when it gets a different reward.
            if (this.reward != reward && reward != null) {
                this.reward = reward
                updateView(toState(reward))
            }
        }

        @SuppressLint("SetTextI18n")
        private fun updateView(state: State) {
            // This is only a guard, since setReward assigns reward before calling here.
            val reward = this.reward ?: return
            when (state) {
                State.WAIT -> {
                    // The icon is wrapped and tinted white to match the count text in the waiting
                    // state.
                    val icon =
                        DrawableCompat.wrap(
                            DrawableProvider.getDrawable(R.drawable.ic_crystal_white_36dp)
                        ).apply { DrawableCompat.setTint(this, Color.WHITE) }
                    crystalsTextView.setTextColor(Color.WHITE)
                    crystalsTextView.text = "${TextUtils.formatNumber(reward.crystals)}"
                    crystalsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    // "[insert]" in the pattern is replaced by the highlighted insert text
                    messageTextView.setText(
                        SpannableTextBuilder.from(ResourceResolver.string(R.string.frg_referrals_system_reward_progress_today_pattern)).replace(
                            "[insert]",
                            SpannableTextBuilder.from(ResourceResolver.string(R.string.frg_referrals_system_reward_progress_today_pattern_insert))
                                    .withFont(FontProvider.get("RobotoTTF/Roboto-Medium.ttf"))
                                    .build()
                        ).build(),
                        TextView.BufferType.SPANNABLE
                    )
                    // The timer title resource is a format string with one argument, the remaining
                    // time; for example, 7,500 seconds is 2 hours 5 minutes, which is formatted
                    // with HH_MM and the short hour and minute postfixes.
                    timerTextView.text = String.format(
                        TextUtils.getString(this, R.string.frg_referrals_system_reward_progress_timer_title),
                        TextUtils.formatDuration(
                            reward.remainsSecondsToConsume,
                            TimeUnit.SECONDS,
                            TimePattern.HH_MM,
                            hPostfix,
                            mPostfix
                        )
                    )
                }
                State.COMPLETE -> {
                    // Same crystal icon as WAIT, but tinted with the referral accent color, so the
                    // icon and the number both change color when the reward becomes consumable.
                    val icon =
                        DrawableCompat.wrap(
                            DrawableProvider.getDrawable(R.drawable.ic_crystal_white_36dp)
                        )
                            .apply {
                                DrawableCompat.setTint(this, ResourceResolver.color(R.color.frg_referrals_accent_0))
                            }
                    crystalsTextView.setTextColor(ResourceResolver.color(R.color.frg_referrals_accent_0))
                    crystalsTextView.text = "${TextUtils.formatNumber(reward.crystals, true)}"
                    crystalsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    // Same [insert] substitution as the waiting message, using the complete-state
                    // pattern and insert strings.
                    messageTextView.setText(
                        SpannableTextBuilder.from(ResourceResolver.string(R.string.frg_referrals_system_reward_complete_today_pattern)).replace(
                            "[insert]",
                            SpannableTextBuilder.from(ResourceResolver.string(R.string.frg_referrals_system_reward_complete_today_pattern_insert))
                                .withFont(FontProvider.get("RobotoTTF/Roboto-Medium.ttf"))
                                .build()
                    ).build(),
                        TextView.BufferType.SPANNABLE
                    )
                    // Still reads remainsSecondsToConsume, wrapped in the complete-state title
                    // string instead of the progress one.
                    timerTextView.text = String.format(
                        TextUtils.getString(this, R.string.frg_referrals_system_reward_complete_timer_title),
                        TextUtils.formatDuration(
                            reward.remainsSecondsToConsume,
                            TimeUnit.SECONDS,
                            TimePattern.HH_MM,
                            hPostfix,
                            mPostfix
                        )
                    )
                }
            }
        }

        /**
         * canConsumeNow is a non-null Boolean here, so the when covers every case; for example,
         * canConsumeNow = false gives WAIT.
         */
        private fun toState(reward: InviterReward): State {
            return when(reward.canConsumeNow) {
                true -> State.COMPLETE
                false -> State.WAIT
            }
        }
    }
}
