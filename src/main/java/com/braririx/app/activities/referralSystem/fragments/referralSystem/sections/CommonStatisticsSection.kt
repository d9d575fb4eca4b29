/*
 * Builds and binds one RecyclerView section that shows four statistic cards in two rows: crystals
 * and alive percent on top, available referrals and invited referrals below. The section keeps the
 * latest aggregation and stats meta, and each setter calls notifyChanged only when the new value
 * is not equal to the stored one. createViewHolder builds the whole view tree in code and passes
 * the four CardLayouts and the click callback to StatisticsViewHolder. bindHolder then pushes both
 * stored values into the holder. The holder ignores nulls and values equal to what it last showed.
 * Counter numbers come from the aggregation and card titles from the stats meta, so each half
 * updates on its own.
 */
package com.braririx.app.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.torbelia.materialviews.Drawables
import com.torbelia.sectionadapter.Section
import com.braririx.app.Dimens
import com.braririx.app.R
import com.braririx.app.model.InviterDailyReportsAggregation
import com.braririx.app.model.InviterStatsMeta
import com.braririx.app.utils.NumberFormatter
import com.braririx.app.utils.ViewUtils

import unnamed.Callback
import unnamed.ColorUtils
import unnamed.FontProvider
import unnamed.ResourceResolver
import unnamed.SpannableTextBuilder

/**
 * openAvailableReferrals is handed to every holder and invoked when the available-referrals card
 * is tapped.
 */
class CommonStatisticsSection(
        private val openAvailableReferrals: Callback<Unit>
): Section() {

    /**
     * Section-level copies of the data, null until set; bindHolder reads them, so a freshly
     * created holder can be filled from them.
     */
    private var aggregation: InviterDailyReportsAggregation? = null
    private var statsMeta: InviterStatsMeta? = null


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)
    /**
     * The cast relies on every holder coming from createViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) = bindHolder(viewHolder as StatisticsViewHolder)


    /**
     * Setting an equal value again does nothing. Setting null clears the stored value and
     * notifies, but the holder skips null, so the previous numbers stay on screen.
     */
    fun setAggregation(aggregation: InviterDailyReportsAggregation?) {
        if (this.aggregation != aggregation) {
            this.aggregation = aggregation
            notifyChanged()
        }
    }

    /**
     * Same equality rule as setAggregation, applied to the data behind the card titles.
     */
    fun setStatsMeta(statsMeta: InviterStatsMeta?) {
        if (this.statsMeta != statsMeta) {
            this.statsMeta = statsMeta
            notifyChanged()
        }
    }



    fun createViewHolder(parent: ViewGroup): StatisticsViewHolder {
        val context = parent.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        root.setPadding(Dimens.padding(), 0, Dimens.padding(), 0)

        val topRowLayout = LinearLayout(context)
        topRowLayout.orientation = LinearLayout.HORIZONTAL
        // With weightSum 2 and each card's weight 1, the two cards split the row into equal
        // halves.
        topRowLayout.weightSum = 2f

        val crystalsCardLayout = CardLayout(context)
        crystalsCardLayout.setTitleColor(ResourceResolver.getColor(R.color.frg_referrals_accent_0))

        val aliveCardLayout = CardLayout(context)
        aliveCardLayout.setTitleColor(ResourceResolver.getColor(R.color.frg_referrals_accent_1))

        topRowLayout.addView(crystalsCardLayout)
        topRowLayout.addView(aliveCardLayout)
        root.addView(topRowLayout)

        val bottomRowLayout = LinearLayout(context)
        bottomRowLayout.orientation = LinearLayout.HORIZONTAL
        bottomRowLayout.weightSum = 2f

        val availableCardLayout = CardLayout(context)
        availableCardLayout.setTitleColor(ResourceResolver.getColor(R.color.frg_referrals_accent_2))
        // Only this card gets the outlined rounded background, and it is also the only card with a
        // click listener.
        availableCardLayout.applyCardBackground()

        val invitedCardLayout = CardLayout(context)
        invitedCardLayout.setTitleColor(ResourceResolver.getColor(R.color.frg_referrals_accent_2))

        bottomRowLayout.addView(availableCardLayout)
        bottomRowLayout.addView(invitedCardLayout)

        root.addView(bottomRowLayout)

        // All four cards share one type, so the argument order must match the holder's parameters
        // (crystals, available, invited, alive); swapping them shows numbers on the wrong cards
        // without any error.
        return StatisticsViewHolder(root, crystalsCardLayout, availableCardLayout, invitedCardLayout, aliveCardLayout, openAvailableReferrals)
    }

    /**
     * Aggregation and stats meta are bound independently; either can be applied while the other is
     * still null.
     */
    fun bindHolder(holder: StatisticsViewHolder) {
        super.onBindViewHolder(holder)

        holder.bindAggregation(aggregation)
        holder.bindStatsMeta(statsMeta)
    }


    /**
     * A vertical card with a large single-line white counter above a small bold title that ends in
     * an ellipsis when it is too long. It sizes itself as an equal-weight child of a horizontal
     * row.
     */
    class CardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

        val counterTextView: TextView
        val titleTextView: TextView

        init {
            counterTextView = AppCompatTextView(context)
            counterTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            counterTextView.textSize = 36f
            ViewUtils.setFont(counterTextView, "RobotoTTF/Roboto-Light.ttf")
            counterTextView.maxLines = 1
            counterTextView.setTextColor(Color.WHITE)
            counterTextView.isSingleLine = true

            titleTextView = AppCompatTextView(context)
            titleTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            titleTextView.textSize = 10f
            titleTextView.isSingleLine = true
            titleTextView.maxLines = 1
            titleTextView.ellipsize = TextUtils.TruncateAt.END
            ViewUtils.setFont(titleTextView, "RobotoTTF/Roboto-Bold.ttf")

            orientation = VERTICAL
            gravity = Gravity.LEFT
            // The right edge has no padding, so counters can run up to the card's edge.
            setPadding(Dimens.padding(), Dimens.padding(), 0, Dimens.padding())

            // Inside this LinearLayout subclass, LayoutParams resolves to
            // LinearLayout.LayoutParams. Width 0 with weight 1 lets the parent row's weightSum
            // decide the width.
            val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            setLayoutParams(layoutParams)

            addView(counterTextView)
            addView(titleTextView)

        }


        fun applyCardBackground() {
            // LayerDrawable draws layers in array order: the rounded mask first, then the stroke
            // on top, with the stroke's corner radius matching the mask.
            val mask = Drawables.roundedMask(Dimens.cornerRadius())
            val drawable = GradientDrawable()
            // The stroke is white at 30% alpha.
            drawable.setStroke(Dimens.strokeWidth(), ColorUtils.adjustAlpha(Color.WHITE, 0.3f))
            drawable.cornerRadius = Dimens.cornerRadius()
            ViewUtils.setBackground(this, LayerDrawable(arrayOf(mask, drawable)))
        }

        fun setTitleColor(@ColorInt color: Int) {
            titleTextView.setTextColor(color)
        }

    }

    /**
     * Keeps the last bound values so that rebinding with equal data skips formatting and text
     * updates.
     */
    class StatisticsViewHolder(
            view: View,
            private val crystalsCardLayout: CardLayout,
            private val availableCardLayout: CardLayout,
            private val invitedCardLayout: CardLayout,
            private val aliveCardLayout: CardLayout,
            private val openAvailableReferrals: Callback<Unit>
    ) : RecyclerView.ViewHolder(view) {

        private val context = view.context

        private var aggregation: InviterDailyReportsAggregation? = null
        private var statsMeta: InviterStatsMeta? = null

        /**
         * The listener is set once per holder, at creation, rather than on every bind.
         */
        init {
            availableCardLayout.setOnClickListener {
                openAvailableReferrals.invoke()
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindAggregation(aggregation: InviterDailyReportsAggregation?) {
            // A null aggregation leaves the previously shown counters unchanged.
            if (this.aggregation == aggregation || aggregation == null) return
            this.aggregation = aggregation

            crystalsCardLayout.counterTextView.text = NumberFormatter.format(aggregation.totalCrystals)
            availableCardLayout.counterTextView.text = NumberFormatter.format(aggregation.totalAvailableReferrals)
            invitedCardLayout.counterTextView.text = NumberFormatter.format(aggregation.totalNewReferrals)
            // Unlike the other counters, the percent bypasses NumberFormatter and uses toString; a
            // value that prints as 42 shows as "42%".
            aliveCardLayout.counterTextView.text = aggregation.aliveReferralsPercent.toString() + "%"
        }

        fun bindStatsMeta(statsMeta: InviterStatsMeta?) {
            // A null stats meta leaves the existing titles in place.
            if (this.statsMeta != statsMeta && statsMeta != null) {
                this.statsMeta = statsMeta
                // For example, a statisticsDaysPeriod of 7 and a postfix resource of "Days" give
                // "(7 days)". It is then set in the light font at 0.8 relative size.
                val postfixString = "(${statsMeta.statisticsDaysPeriod} ${(context.getString(R.string.frg_referrals_system_common_statistics_days_postfix)).toLowerCase()})"
                    val postfix = SpannableTextBuilder.from(postfixString)
                    .font(FontProvider.getFont("RobotoTTF/Roboto-Light.ttf"))
                    .relativeSize(0.8f)
                    .build() as Spannable
                // The available-referrals title is plain upper-case text with no period postfix;
                // the other three titles get " " plus the postfix.
                availableCardLayout.titleTextView.text = context.getString(R.string.frg_referrals_system_common_statistics_referrals).toUpperCase()
                // BufferType.SPANNABLE keeps the font and size spans in the stored text.
                crystalsCardLayout.titleTextView.setText(SpannableTextBuilder.from(context.getString(R.string.frg_referrals_system_common_statistics_crystals).toUpperCase()).append(" ").appendSpannable(postfix).build(), TextView.BufferType.SPANNABLE)
                invitedCardLayout.titleTextView.setText(SpannableTextBuilder.from(context.getString(R.string.frg_referrals_system_common_statistics_invited).toUpperCase()).append(" ").appendSpannable(postfix).build(), TextView.BufferType.SPANNABLE)
                aliveCardLayout.titleTextView.setText(SpannableTextBuilder.from(context.getString(R.string.frg_referrals_system_common_statistics_active).toUpperCase()).append(" ").appendSpannable(postfix).build(), TextView.BufferType.SPANNABLE)
            }
        }


    }
}
