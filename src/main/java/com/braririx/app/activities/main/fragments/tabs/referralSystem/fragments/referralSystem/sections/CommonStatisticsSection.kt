/*
 * Builds and fills a referral statistics block of four cards in a two-by-two grid. The top row
 * holds crystals and the alive percentage, and the bottom row holds available referrals and newly
 * invited referrals. The section keeps the latest data and meta and asks for a rebind when either
 * changes. On bind, both values are pushed into the ViewHolder, which skips null or unchanged
 * input. Counters come from data, titles come from meta, and only the available-referrals card
 * reacts to taps.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app._16dp
import com.braririx.app._1dp
import com.braririx.app._4dpf
import com.braririx.app.R
import com.braririx.app.model.InviterDailyReportsAggregation
import com.braririx.app.model.InviterStatsMeta
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.typefacePath
import com.braririx.app.utils.toHumanStyle
import com.braririx.util.ColorMapper

import utils.text.TextMapper

class CommonStatisticsSection(
        private val openAvailableReferrals: () -> Unit
) : SingleItemSectionAdapter<CommonStatisticsSection.ViewHolder>() {
    /**
     * The setter compares with equals and only calls notifyDataSetChanged on a real change.
     * Setting null after a value still notifies, but the holder ignores null, so the cards keep
     * their last counters.
     */
    var data: InviterDailyReportsAggregation? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Same change check as data; meta drives only the card titles.
     */
    var meta: InviterStatsMeta? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Builds the whole hierarchy in code and captures the four cards so the holder can update them
     * without lookups.
     */
    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            setPadding(_16dp, 0, _16dp, 0)
        }

        // These vals are assigned later inside apply blocks, which Kotlin allows because apply
        // runs its block exactly once.
        val crystalsCardLayout: CardLayout
        val availableCardLayout: CardLayout
        val invitedTCardLayout: CardLayout
        val aliveCardLayout: CardLayout
        view.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // With weightSum 2 and each card at width 0 and weight 1, each card takes half of the
            // row.
            weightSum = 2f

            // Cards are added in creation order, so crystals sits on the left and alive on the
            // right.
            crystalsCardLayout = CardLayout(context).apply {
                setTitleColor(Res.color(R.color.frg_referrals_accent_0))
            }
            aliveCardLayout = CardLayout(context).apply {
                setTitleColor(Res.color(R.color.frg_referrals_accent_1))
            }

            addView(crystalsCardLayout)
            addView(aliveCardLayout)
        })
        view.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            weightSum = 2f

            availableCardLayout = CardLayout(context).apply {
                setTitleColor(Res.color(R.color.frg_referrals_accent_2))
                // Only this card gets the outlined button look, matching the click listener the
                // holder attaches to it.
                setButtonBackground()
            }
            invitedTCardLayout = CardLayout(context).apply {
                setTitleColor(Res.color(R.color.frg_referrals_accent_2))
            }

            addView(availableCardLayout)
            addView(invitedTCardLayout)
        })

        // All four cards share one type, so the arguments must follow the constructor's parameter
        // order; swapping two compiles but shows numbers under the wrong titles.
        return ViewHolder(view,
                crystalsCardLayout,
                availableCardLayout,
                invitedTCardLayout,
                aliveCardLayout,
                openAvailableReferrals)
    }

    /**
     * Data and meta are bound separately because counters and titles do not depend on each other.
     */
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bindTo(data)
        holder.bindTo(meta)
    }

    /**
     * A vertical card with a large single-line counter above a small, end-ellipsized title.
     */
    class CardLayout @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {
        val counterTextView: TextView
        val titleTextView: TextView

        init {
            counterTextView = AppCompatTextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                textSize = 36f
                typefacePath = "RobotoTTF/Roboto-Light.ttf"
                maxLines = 1
                setTextColor(0xFFFFFFFF.toInt())
                isSingleLine = true
            }
            titleTextView = AppCompatTextView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                textSize = 10f
                isSingleLine = true
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END

                typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            }

            orientation = VERTICAL
            gravity = Gravity.LEFT
            setPadding(_16dp, _16dp, 0, _16dp)
            // The zero width only works because the parent row is a horizontal LinearLayout that
            // hands out space by weight.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply { weight = 1f }

            addView(counterTextView)
            addView(titleTextView)
        }

        fun setButtonBackground() {
            // LayerDrawable draws layers in array order, so the ripple sits beneath the stroked
            // outline. Both use a 4dp corner radius so their shapes line up.
            val dynamicLayer = RippleDrawableFactory.getLightDefault(_4dpf)
            val staticLayer = GradientDrawable().apply {
                // The outline is white at 30% alpha and 1dp wide.
                setStroke(_1dp, ColorMapper.alpha(0xFFFFFFFF.toInt(), 0.3f))
                this.cornerRadius = _4dpf
            }
            setBackgroundCompat(LayerDrawable(arrayOf(dynamicLayer, staticLayer)))
        }

        fun setTitleColor(@ColorInt color: Int) {
            titleTextView.setTextColor(color)
        }
    }

    class ViewHolder(
            itemView: View,
            private val crystalsCardLayout: CardLayout,
            private val availableCardLayout: CardLayout,
            private val invitedTCardLayout: CardLayout,
            private val aliveCardLayout: CardLayout,
            private val openAvailableReferrals: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * These hold the last values that reached the views, so a repeated bind with equal values
         * does no work.
         */
        private var data: InviterDailyReportsAggregation? = null
        private var meta: InviterStatsMeta? = null
        private val context = itemView.context

        init {
            // The listener is set once per holder and calls the section's callback, so every bound
            // item triggers the same action.
            availableCardLayout.setOnClickListener {
                openAvailableReferrals()
            }
        }

        fun bindTo(data: InviterDailyReportsAggregation?) {
            // Passing null or a value equal to the cached one returns early. For example,
            // rebinding an equal aggregation after a scroll leaves the texts untouched.
            if (this.data != data && data != null) {
                this.data = data

                crystalsCardLayout.counterTextView.text =
                        data.totalCrystals.toHumanStyle()
                availableCardLayout.counterTextView.text =
                        data.totalAvailableReferrals.toHumanStyle()
                invitedTCardLayout.counterTextView.text =
                        data.totalNewReferrals.toHumanStyle()
                // The percent value is shown as it is, with a sign appended: 42 becomes "42%".
                aliveCardLayout.counterTextView.text = "${data.aliveReferralsPercent}%"
            }
        }

        fun bindTo(meta: InviterStatsMeta?) {
            if (this.meta != meta && meta != null) {
                this.meta = meta

                // The period suffix is built once and appended to three titles. For example, a
                // period of 7 gives "(7 …)" with the lowercased days string, set in the light
                // typeface at 0.8 scale.
                val daysPostfix = TextMapper
                        .of("(${meta.statisticsDaysPeriod} ${context.getString(R.string.frg_referrals_system_common_statistics_days_postfix).toLowerCase()})")
                        .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Light.ttf"))
                        .scale(0.8f)
                        .get() as Spannable

                // This title gets no period suffix, unlike the other three cards.
                availableCardLayout.titleTextView.text = context.getString(
                        R.string.frg_referrals_system_common_statistics_referrals).toUpperCase()
                // BufferType.SPANNABLE keeps the typeface and scale spans of the suffix when the
                // text is set.
                crystalsCardLayout.titleTextView.setText(TextMapper
                        .of(context.getString(R.string.frg_referrals_system_common_statistics_crystals).toUpperCase())
                        .append(" ")
                        .append(daysPostfix)
                        .get(),
                        TextView.BufferType.SPANNABLE)
                invitedTCardLayout.titleTextView.setText(TextMapper
                        .of(context.getString(R.string.frg_referrals_system_common_statistics_invited).toUpperCase())
                        .append(" ")
                        .append(daysPostfix)
                        .get(),
                        TextView.BufferType.SPANNABLE)
                aliveCardLayout.titleTextView.setText(TextMapper
                        .of(context.getString(R.string.frg_referrals_system_common_statistics_active).toUpperCase())
                        .append(" ")
                        .append(daysPostfix)
                        .get(),
                        TextView.BufferType.SPANNABLE)
            }
        }
    }
}
