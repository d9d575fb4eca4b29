/*
 * Draws a horizontal progress bar as one filled rectangle that starts at the left edge and grows
 * with the progress percentage. Setting either progress or color stores the value and invalidates
 * the view, so onDraw repaints with the new state.
 */
package com.torbelia.browserview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageProgressView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    var progress: Int = 0
        set(value) {
            // Clamps to 0..100, so -5 is stored as 0 and 150 as 100.
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
            this.invalidate()
        }

    private val coloredPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var color: Int = Color.BLUE
        set(value) {
            field = value
            this.invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Float math keeps fractions: a width of 300 at progress 33 gives 99f.
        val progressWidth = width * progress.toFloat() / 100
        coloredPaint.color = color
        canvas.drawRect(0f, 0f, progressWidth, height.toFloat(), coloredPaint)
    }
}
