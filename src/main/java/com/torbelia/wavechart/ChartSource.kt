/*
 * Turns a DataSource's values into Paths and Paints for a wave chart and draws them on a Canvas.
 * onMeasure supplies sizes and paddings, and refresh pulls style and values from the DataSource
 * and has ChartTools.fill compute x and y points. Those points become a smoothed line, a filled
 * area under it and, in test mode, a straight-segment outline. Changes in size, test mode or
 * source data rebuild the paths and then notify this class's observers.
 */
package com.torbelia.wavechart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import androidx.core.graphics.ColorUtils

@Suppress("unused")
internal class ChartSource(private val dataSource: DataSource) {
    // Size
    var viewWidth = 0f
        private set
    var viewHeight = 0f
        private set

    // Padding
    var viewPaddingTop = 0f
        private set
    var viewPaddingBottom = 0f
        private set
    var chartPaddingTop = 0f
        private set
    var chartPaddingBottom = 0f
        private set

    /**
     * Baseline y for the fill and the test outline: view height less both chart paddings, e.g. 200
     * - (10 + 20) = 170.
     */
    private val chartHeight get() = viewHeight - (chartPaddingTop + chartPaddingBottom)

    var count = 0
        private set

    // Line
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val linePath = Path()

    // Background
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val backgroundPath = Path()

    // Test Mode
    var testModeEnabled = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            onChanged()
        }
    private val testLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val testLinePath = Path()

    // Observers
    private val observersDelegate = DataObserverDelegate()
    /**
     * Kept in a field so the object wrapped by WeakDataObserver stays reachable as long as this
     * ChartSource.
     */
    private val dataSourceObserver: DataObserver = object : DataObserver {
        override fun onChanged() {
            this@ChartSource.onChanged()
        }
    }

    init {
        linePaint.style = Paint.Style.STROKE
        backgroundPaint.style = Paint.Style.FILL
        dataSource.registerDataObserver(WeakDataObserver(dataSourceObserver))
        // Runs after observersDelegate is set, because the property initializers above run first,
        // and builds the paths once with no observers yet to notify.
        dataSourceObserver.onChanged()
        testLinePaint.color = ColorUtils.setAlphaComponent(Color.WHITE, 72)
        testLinePaint.strokeWidth = 2f
        testLinePaint.style = Paint.Style.STROKE
        refresh()
    }

    fun onDraw(canvas: Canvas) {
        canvas.drawPath(backgroundPath, backgroundPaint)
        canvas.drawPath(linePath, linePaint)
        if (testModeEnabled) {
            canvas.drawPath(testLinePath, testLinePaint)
        }
    }

    fun onMeasure(
        viewWidth: Float, viewHeight: Float,
        viewPaddingTop: Float, viewPaddingBottom: Float,
        chartPaddingTop: Float, chartPaddingBottom: Float
    ) {
        // Rebuilds and notifies only when one of the six values differs, so repeated measure
        // passes with the same size do no work.
        if (this.viewWidth != viewWidth
            || this.viewHeight != viewHeight
            || this.viewPaddingTop != viewPaddingTop
            || this.viewPaddingBottom != viewPaddingBottom
            || this.chartPaddingTop != chartPaddingTop
            || this.chartPaddingBottom != chartPaddingBottom
        ) {
            this.viewWidth = viewWidth
            this.viewHeight = viewHeight
            this.viewPaddingTop = viewPaddingTop
            this.viewPaddingBottom = viewPaddingBottom
            this.chartPaddingTop = chartPaddingTop
            this.chartPaddingBottom = chartPaddingBottom
            onChanged()
        }
    }

    fun registerDataObserver(observer: DataObserver) {
        observersDelegate.registerObserver(observer)
    }

    fun unregisterDataObserver(observer: DataObserver) {
        observersDelegate.unregisterObserver(observer)
    }

    /**
     * Paths are rebuilt before observers hear of the change, so they see the current geometry.
     */
    private fun onChanged() {
        refresh()
        observersDelegate.onChanged()
    }

    private fun refresh() {
        linePaint.color = dataSource.lineColor
        linePaint.strokeWidth = dataSource.lineWidth
        backgroundPaint.color = dataSource.backgroundColor
        val array = dataSource.preparedValues()
        count = array.size
        if (count == 0) {
            linePath.reset()
            backgroundPath.reset()
        } else {
            val xs = FloatArray(array.size)
            val ys = FloatArray(array.size)
            ChartTools.fill(
                viewWidth, viewHeight, array, xs, ys,
                viewPaddingTop, viewPaddingBottom, chartPaddingTop, chartPaddingBottom
            )
            updateLinePath(xs, ys)
            updateBackgroundPath(xs, ys)
            // The test outline is rebuilt only while test mode is on; turning it on calls
            // onChanged, which builds it.
            if (testModeEnabled) {
                updateTestLinePath(xs, ys)
            }
        }
    }

    private fun updateBackgroundPath(xs: FloatArray, ys: FloatArray) {
        if (count == 0) {
            return
        }
        val height = chartHeight
        backgroundPath.reset()
        updateLinePath(xs, ys, backgroundPath)
        // Closes the curve down to the bottom right at chartHeight, across to the left edge and
        // back, enclosing the area under the line.
        backgroundPath.lineTo(viewWidth, height)
        backgroundPath.lineTo(0f, height)
        backgroundPath.close()
    }

    private fun updateTestLinePath(xs: FloatArray, ys: FloatArray) {
        val height = chartHeight
        testLinePath.reset()
        testLinePath.moveTo(0f, height)
        for (index in xs.indices) {
            testLinePath.lineTo(xs[index], ys[index])
        }
        testLinePath.lineTo(viewWidth, height)
        testLinePath.close()
    }

    private fun updateLinePath(xs: FloatArray, ys: FloatArray) {
        linePath.reset()
        updateLinePath(xs, ys, linePath)
    }

    /**
     * Joins consecutive points with cubic Bézier segments whose control points lean toward
     * neighbouring points, scaled by smoothFactor; 0 gives straight segments, and a single point
     * gives only a moveTo.
     */
    private fun updateLinePath(xs: FloatArray, ys: FloatArray, path: Path) {
        if (count == 0) {
            return
        }
        val smoothFactor = dataSource.smoothFactor
        path.moveTo(xs[0], ys[0])
        for (index in 0..count - 2) {
            val x = xs[index]
            val y = ys[index]
            val x1 = xs[index + 1]
            val y1 = ys[index + 1]
            // Neighbours before the first point and after the last are clamped to the end points
            // by cast.
            val x0p = xs[cast(index - 1, count)]
            val y0p = ys[cast(index - 1, count)]
            val x1p = xs[cast(index + 2, count)]
            val y1p = ys[cast(index + 2, count)]
            // With smoothFactor 0.15 and ys 10, 20, 40 at index 0: y0p = ys[0] = 10, so ry1 = 0.15
            // * (20 - 10) + 10 = 11.5 and ry2 = 20 - 0.15 * (40 - 10) = 15.5.
            val rx1 = smoothFactor * (x1 - x0p) + x
            val ry1 = smoothFactor * (y1 - y0p) + y
            val rx2 = x1 - smoothFactor * (x1p - x)
            val ry2 = y1 - smoothFactor * (y1p - y)
            path.cubicTo(rx1, ry1, rx2, ry2, x1, y1)
        }
    }

    /**
     * Clamps index into 0..to-1, e.g. cast(-1, 5) = 0 and cast(5, 5) = 4.
     */
    private fun cast(index: Int, to: Int) = when {
        index < 0 -> 0
        index > to - 1 -> to - 1
        else -> index
    }
}
