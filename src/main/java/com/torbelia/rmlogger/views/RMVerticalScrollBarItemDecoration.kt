/*
 * Draws a fixed-size scroll thumb over the right edge of a RecyclerView, placing it from the
 * list's scroll metrics on every draw pass.
 */
package com.torbelia.rmlogger.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

internal class RMVerticalScrollBarItemDecoration(
    scrollBarColor: Int,
    private val scrollBarHeight: Float,
    private val scrollBarWidth: Float
) : RecyclerView.ItemDecoration() {
    private val scrollBarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = scrollBarColor
        style = Paint.Style.FILL
    }

    private val scrollBarRect: RectF = RectF()

    /**
     * These values are overwritten on each onDrawOver call.
     */
    private var parentWidth: Float = 0f
    private var parentHeight: Float = 0f
    private var offset: Float = 0f
    private var extent: Float = 0f
    private var range: Float = 0f
    private var progress: Float = 0f
    private var height: Float = 0f

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parentWidth = parent.width.toFloat()
        parentHeight = parent.height.toFloat()
        offset = parent.computeVerticalScrollOffset().toFloat()
        extent = parent.computeVerticalScrollExtent().toFloat()
        range = parent.computeVerticalScrollRange().toFloat()
        // This is the fraction of the scrollable distance covered, 0 at the top and 1 at the
        // bottom; for example, range 2000, extent 500 and offset 750 give 0.5.
        progress = offset / (range - extent)
        // This is the track length for the thumb's top, so its bottom stays within the parent; a
        // parent of 1000 and a thumb of 100 give 900, so progress 0.5 puts the top at 450.
        height = parentHeight - scrollBarHeight

        scrollBarRect.apply {
            left = parentWidth - scrollBarWidth
            top = height * progress
            bottom = top + scrollBarHeight
            right = parentWidth
        }
        c.drawRect(scrollBarRect, scrollBarPaint)
    }
}
