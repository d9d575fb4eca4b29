package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.torbelia.wavechart.DataSource
import com.torbelia.wavechart.LabelsSourceImpl
import com.torbelia.wavechart.StubSource
import com.torbelia.wavechart.TextStubSource
import com.torbelia.wavechart.WaveChartView
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._12dpf
import com.braririx.app._2dpf
import com.braririx.app._36dpf
import com.braririx.app._48dp
import com.braririx.app._8dpf
import com.braririx.app.model.InviterDayReport
import com.braririx.app.utils.contentNotTheSome
import com.braririx.util.ColorMapper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@Suppress("KotlinConstantConditions")
class ChartSection: SingleItemSectionAdapter<ChartSection.ViewHolder>() {

    companion object {
        private const val COLUMNS_COUNT = 9
    }

    class ViewHolder(itemView: View, val chartView: WaveChartView): RecyclerView.ViewHolder(itemView)

    private val items = ArrayList<InviterDayReport>()

    private val source1 by lazy { DataSource() }
    private val source2 by lazy { DataSource() }
    private val source3 by lazy { DataSource() }

    private var holder: ViewHolder? = null
    private var stubSource: StubSource? = null

    /**
     * The chart gets this single stub once at creation; it forwards drawing to whatever stubSource
     * holds, so the stub can be swapped or cleared later without touching the view. When
     * stubSource is null nothing is drawn.
     */
    private val fakeStubSource = object : StubSource() {
        override fun onDraw(canvas: Canvas, w: Float, h: Float) {
            stubSource?.onDraw(canvas, w, h)
        }
    }

    private val labelsSource by lazy {
        LabelsSourceImpl().apply {
            setHeight(_36dpf)
            setTextSize(_8dpf)
            setTextColor(WHITE_ALPHA_050)
            setTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = WaveChartView(context).apply {
            id = 1
            // The height is 60% of the screen width, so a 1080 px wide screen gives 648 px.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ContextProvider.context.resources.displayMetrics.widthPixels.times(0.6f).toInt())
            setPadding(0, _48dp, 0, _48dp)

            source1.apply {
                setLineColor(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_1))
                setLineWidth(_2dpf)
                setBackgroundColor(ColorMapper.alpha(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_1), 0.9f))
            }

            source2.apply {
                setLineColor(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_0))
                setLineWidth(_2dpf)
                setBackgroundColor(ColorMapper.alpha(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_0), 0.5f))
            }

            source3.apply {
                setLineColor(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_2))
                setLineWidth(_2dpf)
                setBackgroundColor(ColorMapper.alpha(com.dorteza.android.utils.Res.color(R.color.frg_referrals_accent_2), 0.3f))
            }

            add(source1)
            add(source2)
            add(source3)

            setLabels(labelsSource)
            setTestModeEnabled(false)
            addStub(fakeStubSource)
        }

        val layout = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ContextProvider.context.resources.displayMetrics.widthPixels.times(0.6f).toInt())
        }

        layout.addView(view)

        return ViewHolder(layout, view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The holder is kept only while attached, so redraws reach a visible view only. While
        // detached it is null and invalidate is skipped.
        this.holder = holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.holder = null
    }

    fun setItems(items: List<InviterDayReport>) {
        if (contentNotTheSome(this.items, items)) {
            this.items.clear()
            this.items.addAll(items)

            val points1 = FloatArray(COLUMNS_COUNT)
            val points2 = FloatArray(COLUMNS_COUNT)
            val points3 = FloatArray(COLUMNS_COUNT)

            var isEmpty = true

            for (i in 0 until COLUMNS_COUNT) {
                // Columns are filled in reverse: item 0 lands in the last column (index 8) and
                // item 8 in the first, so the first item in the list is drawn rightmost.
                val index = COLUMNS_COUNT - 1 - i

                items.getOrNull(i)?.let {
                    points1[index] = it.aliveReferralsPercent.toFloat()
                    points2[index] = it.totalCrystals.toFloat()
                    points3[index] = it.totalNewReferrals.toFloat()

                    // isEmpty stays true when there are no items or every value is zero; in both
                    // cases the stub text is shown over the chart.
                    if (it.aliveReferralsPercent.toFloat() != 0f || it.totalCrystals.toFloat() != 0f || it.totalNewReferrals.toFloat() != 0f) {
                        isEmpty = false
                    }
                } ?: run {
                    points1[index] = 0f
                    points2[index] = 0f
                    points3[index] = 0f
                }
            }

            source1.update(points1)
            source2.update(points2)
            source3.update(points3)

            if (items.isEmpty()) {
                labelsSource.setLabels(generateLabels(System.currentTimeMillis(), 7))
            } else {
                // Without items the labels are anchored on the current time.
                labelsSource.setLabels(generateLabels(items.last().date, 7))
            }

            if (isEmpty) {
                initStub()
                holder?.chartView?.invalidate()
            } else {
                stubSource = null
                holder?.chartView?.invalidate()
            }
        }

        // This check sits outside the change check, so an empty list re-creates the stub even when
        // the content is unchanged. It does not invalidate the view.
        if (items.isEmpty()) {
            initStub()
        }
    }

    private fun initStub() {
        val text = com.dorteza.android.utils.Res.string(R.string.frg_referrals_system_chart_stub)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = WHITE_ALPHA_030
            textSize = _12dpf
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
        }
        stubSource = object : TextStubSource(text, textPaint) {
            override fun onDraw(canvas: Canvas, w: Float, h: Float) {
                // Only 80% of the height is passed on, so a 300 px chart lays the text out within
                // 240 px.
                super.onDraw(canvas, w, h * 0.8f)
            }
        }
    }

    private fun generateLabels(fromDate: Long, count: Int): List<CharSequence> {
        val result = ArrayList<CharSequence>()
        val format = SimpleDateFormat("EEE", Locale.getDefault())
        val dayInMillis = TimeUnit.DAYS.toMillis(1)
        // Labels start count + 1 days before fromDate, so with count 7 they cover fromDate minus 8
        // days up to fromDate minus 2 days.
        var date = fromDate - dayInMillis * (count + 1)

        for (i in 0 until count) {
            val label = format.format(date).toUpperCase()
            result.add(label)
            date += dayInMillis
        }

        return result
    }

    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle this holder even when the view has transient
        // state.
        return true
    }
}
