/*
 * A RecyclerView that draws a dashed vertical timeline behind its rows, but only while it has at
 * least one child. The line runs at x = 100dp + 8dp = 108dp, the center of the 16dp circles that
 * BoughtProductsLayout paints from x = 100dp, so each circle sits on the line. All three
 * constructors set the same paint and a transparent background.
 */
package com.braririx.app.activities.boughtProducts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app._100dpf
import com.braririx.app._24dpf
import com.braririx.app._2dpf
import com.braririx.app._4dpf
import com.braririx.app._8dpf
import com.braririx.app.utils.setBackgroundCompat

class BoughtProductsRecyclerView : RecyclerView {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePath = Path()

    constructor(context: Context) : super(context) {
        linePaint.apply {
            color = WHITE_ALPHA_030
            strokeWidth = _2dpf
            style = Paint.Style.STROKE
            // Draws 4dp dashes with 8dp gaps, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(_4dpf, _8dpf), 0f)
        }

        // The transparent background ensures this ViewGroup's onDraw is called.
        setBackgroundCompat(ColorDrawable(Color.TRANSPARENT))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        linePaint.apply {
            color = WHITE_ALPHA_030
            strokeWidth = _2dpf
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(_4dpf, _8dpf), 0f)
        }

        setBackgroundCompat(ColorDrawable(Color.TRANSPARENT))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        linePaint.apply {
            color = WHITE_ALPHA_030
            strokeWidth = _2dpf
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(_4dpf, _8dpf), 0f)
        }

        setBackgroundCompat(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * onDraw runs before the children are drawn, so row content, including the filled circles,
     * covers the line.
     */
    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        if (childCount != 0) {
            linePath.reset()
            // Starting at 24dp matches the 24dp top padding of each row. When the list is at its
            // top, the line therefore begins at the first row's circle rather than at the top
            // edge.
            linePath.moveTo(_100dpf + _8dpf, _24dpf)
            linePath.lineTo(_100dpf + _8dpf, height.toFloat())

            c.drawPath(linePath, linePaint)
        }
    }
}
