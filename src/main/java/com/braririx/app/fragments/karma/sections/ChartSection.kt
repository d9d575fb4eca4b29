/*
 * Shows one card in a sectioned list with the current karma value, its change and a line chart of
 * aggregated karma transactions. Assigning transactions or karma on the section calls
 * notifyDataSetChanged, and bind hands both values to the single view holder. The holder picks a
 * colour scheme from the sign of karma and fills the text at once through ChartTools. It then
 * prepares the chart points on the computation scheduler and draws them on the main thread. Each
 * bind disposes the previous subscription, so a slower, older preparation cannot draw over newer
 * data.
 */
package com.braririx.app.fragments.karma.sections

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.db.chart.model.LineSet
import com.db.chart.view.AxisController as AxisRenderer
import com.db.chart.view.LineChartView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.fragments.karma.ChartTools
import com.braririx.app._10dp
import com.braririx.app._5dp
import com.braririx.app._5dpf
import com.braririx.app._6dp
import com.braririx.app.model.user.energy.AggregatedKarmaTransaction
import com.braririx.app.utils.getString
import com.braririx.app.utils.inflate
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChartSection(
    private val context: Context,
    private val inflater: LayoutInflater
) : SingleItemSectionAdapter<ChartSection.ChartViewHolder>() {
    /**
     * Colour table with two rows, row 0 for non-negative karma and row 1 for negative. The rows
     * are replaced in init by resource arrays, and bind reads indexes 0 to 2 (background, line,
     * fill), so each resource array needs at least three entries.
     */
    private val ENERGY_TRANSACTIONS_CHART = Array(2){ IntArray(3) }
    /**
     * One white 6dp filled oval, shared as the dot drawable for every point of every line set this
     * section draws.
     */
    private val dotDrawable: Drawable
    /**
     * 0.75dp converted to pixels, used as the stroke width of the dashed zero line.
     */
    private val _075dpf = ContextProvider.context.resources.displayMetrics.density * .75f

    /**
     * The section keeps its own list and copies the contents of each assigned list into it. The
     * identity check matters because assigning the same instance would otherwise clear it before
     * copying, which would leave it empty.
     */
    var transactions: MutableList<AggregatedKarmaTransaction> = mutableListOf()
        set(value) {
            if (field === value) return

            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Rebinds only when the value actually changes.
     */
    var karma: Int = 0
        set(value) {
            if (field == value) return

            field = value
            notifyDataSetChanged()
        }

    init {
        ENERGY_TRANSACTIONS_CHART[0] = context.resources.getIntArray(R.array.energy_transactions_chart_colors_0)
        ENERGY_TRANSACTIONS_CHART[1] = context.resources.getIntArray(R.array.energy_transactions_chart_colors_1)

        dotDrawable = ShapeDrawable(OvalShape()).apply {
            intrinsicHeight = _6dp
            intrinsicWidth = _6dp
            with(paint) {
                style = Paint.Style.FILL
                isAntiAlias = true
                color = Color.WHITE
            }
        }
    }

    override fun create(parent: ViewGroup) = ChartViewHolder(inflater.inflate(R.layout.frag_karma_view_item_chart))

    override fun bind(holder: ChartViewHolder) {
        super.bind(holder)
        holder.bind(transactions, karma)
    }

    /**
     * Returning true lets RecyclerView recycle the holder even when transient state would
     * otherwise keep it from being reused.
     */
    override fun onFailedToRecycleView(holder: ChartViewHolder): Boolean {
        return true
    }

    /**
     * Inner class, so it can read the section's colour table, dot drawable and dashed-line width.
     */
    inner class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: ViewGroup = itemView.findViewById(R.id.rootLayout)
        private val energyTextView: TextView = itemView.findViewById(R.id.energyTextView)
        private val statisticsTextView: TextView = itemView.findViewById(R.id.statisticsTextView)
        val lineChartView: LineChartView = itemView.findViewById(R.id.lineChartView)

        /**
         * Subscription from the most recent bind, or null before the first bind.
         */
        private var disposables: CompositeDisposable? = null

        init {
            // Zero placeholders shown until the first bind arrives.
            energyTextView.text = "0"
            statisticsTextView.text = getString(R.string.frg_energy_statistics_subtitle, "0")

            lineChartView
                .setBorderSpacing(1f)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setFontSize(_10dp)
                .setTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
                .setLabelsColor(Color.WHITE)
                .setXAxis(false)
                .setYAxis(false)
                .setBorderSpacing(_5dpf)
                .setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
        }

        fun bind(transactions: List<AggregatedKarmaTransaction>, energy: Int) {
            val backgroundColor: Int
            val lineColor: Int
            val fillColor: Int
            // Zero counts as non-negative. An alpha of 179 out of 255 gives the fill about 70%
            // opacity.
            if (energy >= 0) {
                backgroundColor = ENERGY_TRANSACTIONS_CHART[0][0]
                lineColor = ENERGY_TRANSACTIONS_CHART[0][1]
                fillColor = ColorUtils.setAlphaComponent(ENERGY_TRANSACTIONS_CHART[0][2], 179)
            } else {
                backgroundColor = ENERGY_TRANSACTIONS_CHART[1][0]
                lineColor = ENERGY_TRANSACTIONS_CHART[1][1]
                fillColor = ColorUtils.setAlphaComponent(ENERGY_TRANSACTIONS_CHART[1][2], 179)
            }

            // The same ChartTools instance supplies the delta synchronously here and the chart
            // data later on a background thread.
            val chartTools = ChartTools(transactions, energy)

            statisticsTextView.text = getString(R.string.frg_energy_statistics_subtitle, chartTools.energyDelta().toString())
            energyTextView.text = energy.toString()
            rootLayout.setBackgroundColor(backgroundColor)

            // Cancels any preparation still pending from an earlier bind before a new one starts.
            disposables?.dispose()
            disposables?.clear()
            disposables = CompositeDisposable().apply {
                add(
                    Single.fromCallable {
                        chartTools.prepareData()
                    }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { data ->
                            val dataset = LineSet(data.labels, data.values)
                            dataset.setColor(lineColor)
                            dataset.setDotsDrawable(dotDrawable)
                            dataset.setDotsColor(lineColor)
                            dataset.setDotsRadius(_5dpf)
                            dataset.setFill(fillColor)

                            // A dashed white stroke, 10px on and 10px off, built fresh for each
                            // emission.
                            val thresholdPaint = Paint()
                            thresholdPaint.color = Color.WHITE
                            thresholdPaint.style = Paint.Style.STROKE
                            thresholdPaint.isAntiAlias = true
                            thresholdPaint.strokeWidth = _075dpf
                            thresholdPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

                            val min = data.minValue
                            // Adds 10% headroom above the highest point. For example, a maxValue
                            // of 7 becomes 7.7, and the axis top is then rounded up to 8.
                            val max = data.maxValue * 1.1f

                            // Skips drawing when the range is empty or inverted, and the chart
                            // then keeps its previous content. For example, all values at 0 give
                            // max 0, so min equals max. All values at -5 give max -5.5, which is
                            // below min.
                            if (min >= max) return@subscribe

                            // Removes the old dataset so that a rebind does not stack a second
                            // line onto the chart.
                            lineChartView.data.clear()
                            lineChartView.setAxisBorderValues(min, kotlin.math.ceil(max).toInt())
                            lineChartView.addData(dataset)

                            // dashed zero line when the value range crosses zero
                            if (min < 0 && max > 0) lineChartView.setValueThreshold(0f, 0f, thresholdPaint)

                            // Draws the chart with the new dataset and axis bounds.
                            lineChartView.show()
                        }
                )
            }
        }
    }
}
