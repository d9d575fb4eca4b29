package com.torbelia.wavechart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws its data sources as filled, smoothed curves (in the order added, the later over the
 * earlier), the labels in a strip of the labels' height under them, then the stubs over all.
 */
class WaveChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val charts = ArrayList<ChartSource>()
    private val stubs = ArrayList<StubSource>()
    private var labels: LabelsSource? = null
    private var testModeEnabled = false
    /**
     * One observer is shared by every source, so any data change redraws the whole view.
     */
    private val redraw = object : DataObserver {
        override fun onChanged() = invalidate()
    }

    fun add(source: DataSource) {
        // The new chart takes the current test mode, so it matches the charts added before it.
        charts.add(ChartSource(source).also {
            it.testModeEnabled = testModeEnabled
            it.registerDataObserver(redraw)
        })
        measureCharts()
        invalidate()
    }

    fun setLabels(labels: LabelsSource) {
        // The old labels are unregistered so their changes stop redrawing this view.
        this.labels?.unregisterObserver(redraw)
        this.labels = labels
        labels.testMode = testModeEnabled
        labels.registerObserver(redraw)
        // The labels' height sets the charts' height, so the charts are measured again.
        measureCharts()
        invalidate()
    }

    fun setTestModeEnabled(enabled: Boolean) {
        testModeEnabled = enabled
        charts.forEach { it.testModeEnabled = enabled }
        labels?.testMode = enabled
        invalidate()
    }

    fun addStub(stub: StubSource) {
        stubs.add(stub)
        invalidate()
    }

    private val labelsHeight get() = labels?.height ?: 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        measureCharts()
    }

    private fun measureCharts() {
        // Charts get the height above the labels strip.
        val chartHeight = height - labelsHeight
        charts.forEach {
            it.onMeasure(width.toFloat(), chartHeight, paddingTop.toFloat(), paddingBottom.toFloat(), 0f, 0f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Measured again on every draw, since the labels' height can change without any size
        // change.
        measureCharts()
        charts.forEach { it.onDraw(canvas) }
        labels?.let {
            // With no labels nothing is drawn there, but the strip still takes labelsHeight.
            if (it.labels.isNotEmpty()) {
                it.onDraw(canvas, it.labels.size, 0f, height - labelsHeight, width.toFloat(), height.toFloat())
            }
        }
        stubs.forEach { it.onDraw(canvas, width.toFloat(), height.toFloat()) }
    }
}
