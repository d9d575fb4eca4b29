/*
 * Shows one row per daily referral report: the date, a crystal total, new referrals with a running
 * total, and the alive-referral percentage. createHolder builds each row in code: a fixed-width
 * date label, then an inner horizontal layout of three CounterTextView cells that addTextView
 * creates and sizes by weight. The views are caught in local variables and handed to
 * DayViewHolder. setItems replaces the backing list and notifies; bindHolder looks up the report
 * by position, and bindReport fills the texts. CounterTextView can draw a coloured ring at its
 * left edge.
 */
package com.braririx.app.activities.referralSystem.fragments.referralSystem.sections

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.dorteza.android.AppContextProvider
import com.torbelia.sectionadapter.Section
import com.braririx.app.AppStyle
import com.braririx.app.R
import com.braririx.app.model.InviterDayReport
import com.braririx.app.utils.formatNumber
import com.braririx.app.utils.typefaceFromAsset

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.ColorSpanFactory
import unnamed.DrawableProvider
import unnamed.DrawableTintHelper
import unnamed.FontProvider
import unnamed.ResourceResolver
import unnamed.SpannableTextBuilder

class DailyStatisticsSection : Section<DailyStatisticsSection.DayViewHolder>() {

    /**
     * The adapter position indexes this list directly for both binding and item ids. Only setItems
     * changes it, and it replaces the whole list.
     */
    private val reports = ArrayList<InviterDayReport>()

    override fun createHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val context = parent.context
        // Each local is assigned inside an apply block as its view is created. All addView calls
        // run before the return, so the non-null assertions below hold.
        var dateTextView: TextView? = null
        var crystalsTextView: TextView? = null
        var referralsTextView: TextView? = null
        var activityTextView: TextView? = null

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(AppStyle.paddingMedium(), AppStyle.paddingSmall(), AppStyle.paddingMedium(), AppStyle.paddingSmall())

            addView(AppCompatTextView(context).apply {
                // Id 1 stays distinct from the ids 2, 3 and 4 that addTextView gives the counter
                // cells.
                id = 1
                dateTextView = this
                // fixed width of 100dp
                layoutParams = LinearLayout.LayoutParams(
                        (100 * AppContextProvider.context().resources.displayMetrics.density).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Because the width is fixed, a long date is cut to one line with a trailing
                // ellipsis instead of pushing the counters aside.
                ellipsize = TextUtils.TruncateAt.END
                typefaceFromAsset = "RobotoTTF/Roboto-Regular.ttf"
                setSingleLine(true)
                setTextColor(AppStyle.textColorSecondary)
                textSize = 12f
            })
            weightSum = 30f

            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                addTextView(this, 0, 2) {
                    crystalsTextView = this
                    // This overrides the paddingSmall that addTextView sets for position 0,
                    // because initBlock runs after those defaults.
                    compoundDrawablePadding = AppStyle.paddingTiny()
                    val crystalDrawable = DrawableProvider.getDrawable(R.drawable.ic_crystal_simple_white_12dp)
                    val wrappedDrawable = DrawableTintHelper.wrap(crystalDrawable)
                    DrawableTintHelper.setTint(crystalDrawable, ResourceResolver.getColor(R.color.frg_referrals_accent_0))
                    // The crystal icon sits to the left of the count at its intrinsic size.
                    setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
                }

                addTextView(this, 1, 3) {
                    referralsTextView = this
                    // The ring is drawn at the cell's left edge. Cells 1 and 2 both get
                    // paddingMedium as start padding.
                    drawRing = true
                    setRingColor(ResourceResolver.getColor(R.color.frg_referrals_accent_2))
                }

                addTextView(this, 2, 4) {
                    activityTextView = this
                    drawRing = true
                    setRingColor(ResourceResolver.getColor(R.color.frg_referrals_accent_1))
                }
            })
        }
        // Arguments follow the constructor's order: activity comes before referrals, although
        // referrals is created first.
        return DayViewHolder(container,
                dateTextView!!,
                crystalsTextView!!,
                activityTextView!!,
                referralsTextView!!)
    }

    // Adds a counter cell; the position selects its weight and padding.
    private fun addTextView(ll: LinearLayout,
                            position: Int,
                            id: Int,
                            initBlock: CounterTextView.() -> Unit) {
        CounterTextView(ll.context).apply {
            this.id = id
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The weights 9, 14 and 7 sum to 30, and the widths are 0, so extra width is split
                // proportionally. For example, 300px of free width gives 90, 140 and 70px.
                weight = when(position) {
                    0 -> 9f
                    1 -> 14f
                    2 -> 7f
                    else -> throw IllegalArgumentException("$position!")
                }
            }
            when(position) {
                0 -> {
                    compoundDrawablePadding = AppStyle.paddingSmall()
                    setPadding(0, 0, AppStyle.paddingTiny(), 0)
                }
                1 -> {
                    setPadding(AppStyle.paddingMedium(), 0, AppStyle.paddingTiny(), 0)
                }
                2 -> {
                    setPadding(AppStyle.paddingMedium(), 0, AppStyle.paddingTiny(), 0)
                }
                else -> throw IllegalArgumentException("$position!")
            }
            // Runs after the position defaults, so whatever the caller sets there wins.
            initBlock()
            ll.addView(this)
        }
    }

    override fun bindHolder(holder: DayViewHolder, position: Int) {
        super.bindHolder(holder, position)

        val report = reports[position]

        holder.bindReport(report)
    }

    override fun getItemCount(): Int = reports.size

    /**
     * The id comes from the report rather than its position, so it follows the report when the
     * list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return reports[position].id
    }

    fun setItems(items: List<InviterDayReport>) {
        reports.clear()
        reports.addAll(items)
        // An empty list leaves the section with zero items; the notification runs only after the
        // list has been fully replaced.
        notifyItemsChanged()
    }

    @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
    class DayViewHolder(
            itemView: View,
            private val dateTextView: TextView,
            private val crystalsTextView: TextView,
            private val activityTextView: TextView,
            private val referralsTextView: TextView
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Starts as null, so the first bind always writes the texts. After that, a report equal to
         * the bound one skips the text updates.
         */
        private var boundReport: InviterDayReport? = null

        @SuppressLint("SetTextI18n")
        fun bindReport(data: InviterDayReport) {
            if (boundReport != data) {
                boundReport = data

                // With the pattern "EEE, d MMM", a date prints like "Mon, 3 Jun", in the device's
                // default locale.
                dateTextView.text = dateFormat.format(data.date)
                crystalsTextView.text = "${data.totalCrystals.formatNumber()}"
                // For example, a value of 40 shows as "40%".
                activityTextView.text = "${data.aliveReferralsPercent}%"
                // Shows "+5 " for five new referrals, then the formatted running total in
                // parentheses, in bold and white at half alpha.
                referralsTextView.text = SpannableTextBuilder.of("+${data.totalNewReferrals} ")
                        .append(SpannableTextBuilder.of("(${data.totalReferralsByDate.formatNumber()})")
                                .withSpan(FontProvider.typefaceSpan("RobotoTTF/Roboto-Bold.ttf"))
                                .withSpan(ColorSpanFactory.withAlpha(Color.WHITE, 0.5f))
                                .build())
                        .build()
            }
        }

        companion object {
            @SuppressLint("SimpleDateFormat")
            private val dateFormat = SimpleDateFormat("EEE, d MMM", Locale.getDefault())
        }

    }

    @Suppress("CanBeParameter")
    class CounterTextView @JvmOverloads constructor(
            context: Context,
            attributeSet: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : TextView(context, attributeSet, defStyleAttr) {

        /**
         * Stroke-only and anti-aliased. It stays white until setRingColor replaces the colour.
         */
        private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.WHITE
            it.style = Paint.Style.STROKE
            it.strokeWidth = ringStrokeWidth
        }

        var drawRing = false

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (drawRing) {
                // Shifting the centre by the radius plus half the stroke keeps the stroke's outer
                // edge at x=0. For example, radius 4 and stroke 2 give centre 5 and an outer edge
                // at 5-4-1=0. Vertically the ring is centred.
                canvas.drawCircle(ringRadius + ringStrokeWidth/2f, height/2f, ringRadius, ringPaint)
            }
        }

        fun setRingColor(color: Int) {
            ringPaint.color = color
            // Invalidating makes an already-drawn ring repaint in the new colour.
            invalidate()
        }

        companion object {
            /**
             * Both values are read once for all instances, when the companion is first
             * initialised.
             */
            private val ringStrokeWidth = AppStyle.strokeWidthThin()
            private val ringRadius = AppStyle.radiusSmall()
        }

        init {
            // Turning off font padding keeps the text's vertical centre close to the ring's centre
            // at half the height.
            includeFontPadding = false
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            typefaceFromAsset = "RobotoTTF/Roboto-Regular.ttf"
        }
    }
}
