/*
 * Draws a fixed-size scroll thumb on the right edge of a RecyclerView, over its items, placed by
 * how far the list has scrolled vertically. Only the paint and the rectangle keep meaning between
 * frames; the other fields are recomputed in each onDrawOver.
 */
package com.braririx.app.views.recycler

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class VerticalScrollBarItemDecoration(
        @ColorInt scrollBarColor: Int,
        private val scrollBarHeight: Float,
        private val scrollBarWidth: Float,
        ) : RecyclerView.ItemDecoration() {

    private val scrollBarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = scrollBarColor
        style = Paint.Style.FILL
    }
    private val scrollBarRect = RectF()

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
        // Gives 0 at the top and 1 at the bottom; offset 500, range 3000 and extent 1000 give
        // 0.25.
        progress = offset / (range - extent)
        // The distance the thumb can travel; parent height 1000 and thumb height 100 give 900, so
        // the thumb top is 225 at 0.25.
        height = parentHeight - scrollBarHeight
        scrollBarRect.left = parentWidth - scrollBarWidth
        scrollBarRect.top = (height * progress)
        scrollBarRect.bottom = (scrollBarRect.top + scrollBarHeight)
        scrollBarRect.right = parentWidth

        c.drawRect(scrollBarRect, scrollBarPaint)
    }
}
