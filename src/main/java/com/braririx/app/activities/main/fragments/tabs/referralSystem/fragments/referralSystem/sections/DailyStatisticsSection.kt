/*
 * Shows one row per daily inviter report in a sectioned list: a date, a crystal total, new and
 * cumulative referrals, and a percentage of alive referrals. setItems replaces the backing list
 * and notifies the adapter. onCreateViewHolder builds each row in code, adding the three weighted
 * counter columns through addCounterTextView, and passes the created views to ViewHolder.
 * onBindViewHolder gives the report at each position to ViewHolder.bind, which fills the texts.
 * CounterTextView is a TextView that can paint a colored ring at its left edge.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_075
import com.braririx.app._16dp
import com.braririx.app._3dpf
import com.braririx.app._4dp
import com.braririx.app._4dpf
import com.braririx.app._8dp
import com.braririx.app.model.InviterDayReport
import com.braririx.app.utils.typefacePath
import com.braririx.app.utils.toHumanStyle
import com.braririx.util.ColorMapper

import java.text.SimpleDateFormat
import java.util.Locale

import utils.text.TextMapper

class DailyStatisticsSection : SectionAdapter<DailyStatisticsSection.ViewHolder>() {
    /**
     * Backing list owned by this section. It is replaced only as a whole, through setItems, and
     * both getItemId and onBindViewHolder index into it by position.
     */
    private val items: ArrayList<InviterDayReport> = ArrayList()

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    fun setItems(items: List<InviterDayReport>) {
        // Clearing before adding means that passing the same reports again does not duplicate
        // rows. notifyDataSetChanged then redraws every row instead of diffing the old and new
        // lists.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        // These locals are assigned inside the apply blocks below, which run synchronously, so all
        // four are set before the ViewHolder is built. If one assignment were missing, reading it
        // would throw.
        lateinit var dateTextView: TextView
        lateinit var crystalsTextView: TextView
        lateinit var referralsTextView: TextView
        lateinit var activityTextView: TextView

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(_16dp, _8dp, _16dp, _8dp)
            addView(AppCompatTextView(ctx).apply {
                id = 1
                // The date column has a fixed width of 100dp, converted with the display density.
                // For example, a density of 2.0 gives 100 × 2.0 = 200 px. Longer dates are cut to
                // one line with an ellipsis.
                layoutParams = LinearLayout.LayoutParams((100 * ContextProvider.context.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                ellipsize = TextUtils.TruncateAt.END
                typefacePath = "RobotoTTF/Roboto-Regular.ttf"
                isSingleLine = true
                setTextColor(WHITE_ALPHA_075)
                textSize = 12f
                dateTextView = this
            })
            weightSum = 30f
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The counter views get ids 2 to 4, after the date view's id 1. The caller's block
                // runs after the defaults, so its compound drawable padding of 4dp replaces the
                // 8dp set for index 0.
                addCounterTextView(0, 2) {
                    compoundDrawablePadding = _4dp
                    val crystalDrawable = VectorDrawableCompatHelper.get(R.drawable.ic_crystal_simple_white_12dp)
                    val wrappedDrawable = DrawableCompat.wrap(crystalDrawable)
                    DrawableCompat.setTint(crystalDrawable, Res.color(R.color.frg_referrals_accent_0))
                    setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
                    crystalsTextView = this
                }
                addCounterTextView(1, 3) {
                    drawRing = true
                    setRingColor(Res.color(R.color.frg_referrals_accent_2))
                    referralsTextView = this
                }
                addCounterTextView(2, 4) {
                    drawRing = true
                    setRingColor(Res.color(R.color.frg_referrals_accent_1))
                    activityTextView = this
                }
            })
        }

        return ViewHolder(
            itemView = container,
            dateTextView = dateTextView,
            crystalsTextView = crystalsTextView,
            referralsTextView = referralsTextView,
            activityTextView = activityTextView
        )
    }

    private fun LinearLayout.addCounterTextView(sectionIndex: Int, id: Int, initialization: CounterTextView.() -> Unit) {
        CounterTextView(context).apply {
            this.id = id
            // A width of zero plus a weight splits the inner row's width by 9:14:7. With no
            // weightSum on the inner row the weights add up to 30, so a 300 px row gives 90, 140
            // and 70 px.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Column widths: crystals, referrals, activity
                weight = when(sectionIndex) {
                    0 -> 9f
                    1 -> 14f
                    2 -> 7f
                    else -> throw IllegalArgumentException("$sectionIndex!")
                }
            }
            // Columns 1 and 2 get 16dp of left padding, which keeps their text clear of the ring
            // painted at the left edge. Any index outside 0 to 2 throws here, as it does for the
            // weight.
            when(sectionIndex) {
                0 -> {
                    compoundDrawablePadding = _8dp
                    setPadding(0, 0, _4dp, 0)
                }
                1 -> {
                    setPadding(_16dp, 0, _4dp, 0)
                }
                2 -> {
                    setPadding(_16dp, 0, _4dp, 0)
                }
                else -> throw IllegalArgumentException("$sectionIndex!")
            }
            // This block runs last so that the caller's settings override the defaults above. The
            // view is added to the receiver layout only after it is fully configured.
            this.initialization()
            addView(this)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    class CounterTextView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
        private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = RING_STROKE_WIDTH
        }
        /**
         * Read only in onDraw. Setting it does not invalidate the view, so the change takes effect
         * on the next draw; here it is set before the view is first drawn.
         */
        var drawRing = false

        override fun onDraw(canvas: Canvas) {
            // The ring is painted after super.onDraw, so it sits on top of the text, centered
            // vertically. Its center x is half the stroke plus the radius, which puts the outer
            // edge of the stroke at x = 0.
            super.onDraw(canvas)

            if(drawRing) {
                canvas.drawCircle((RING_STROKE_WIDTH / 2f) + RING_RADIUS, height / 2f, RING_RADIUS, ringPaint)
            }
        }

        fun setRingColor(color: Int) {
            ringPaint.color = color
            // Invalidates so the new color shows right away, without waiting for another layout or
            // text change.
            invalidate()
        }

        init {
            this.includeFontPadding = false
            this.textSize = 12f
            this.setTextColor(Color.WHITE)
            this.gravity = Gravity.CENTER_VERTICAL
            typefacePath = "RobotoTTF/Roboto-Regular.ttf"
        }

        companion object {
            private val RING_STROKE_WIDTH = _3dpf
            private val RING_RADIUS = _4dpf
        }
    }

    /**
     * The constructor lists activity before referrals. It still matches onCreateViewHolder because
     * that call uses named arguments.
     */
    class ViewHolder(itemView: View,
                     private val dateTextView: TextView,
                     private val crystalsTextView: TextView,
                     private val activityTextView: TextView,
                     private val referralsTextView: TextView) : RecyclerView.ViewHolder(itemView) {
        private var data: InviterDayReport? = null

        fun bind(data: InviterDayReport) {
            // Skips rebinding when the report equals the one last bound to this holder, so
            // unchanged rows are not reformatted and their spans are not rebuilt.
            if(this.data != data) {
                this.data = data

                dateTextView.text = DATE_FORMAT.format(data.date)
                crystalsTextView.text = "${data.totalCrystals.toHumanStyle()}"
                activityTextView.text = "${data.aliveReferralsPercent}%"

                // Builds "+new (total)". A trailing space separates the plain count from the
                // bracketed total, which is bold and white at half alpha. For example, 3 new
                // referrals shows "+3 " followed by the styled total.
                val referralsString = TextMapper.of("+${data.totalNewReferrals} ")
                    .append(
                        TextMapper.of("(${data.totalReferralsByDate.toHumanStyle()})")
                            .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                            .color(ColorMapper.alpha(Color.WHITE, 0.5f))
                            .get()
                    )
                    .get()

                referralsTextView.text = referralsString
            }
        }

        companion object {
            /**
             * Created once, with the default locale read at class load. A later change of locale
             * therefore does not change the weekday and month names, which this pattern
             * abbreviates before the day of the month.
             */
            private val DATE_FORMAT = SimpleDateFormat("EEE, d MMM", Locale.getDefault())
        }
    }
}
