package com.torbelia.materialviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * A row of dots, one a page, centred in the view; the dot of the current page is opaque white,
 * the others half transparent.
 */
class DotsPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pageCount = 0
    private var currentPage = 0
    private val density = context.resources.displayMetrics.density
    private val radius = 3f * density
    private val gap = 8f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun setPageCount(count: Int) {
        pageCount = count
        invalidate()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        val step = radius * 2 + gap
        var x = (width - (pageCount * step - gap)) / 2f + radius
        val y = height / 2f
        for (page in 0 until pageCount) {
            paint.color = if (page == currentPage) Color.WHITE else ColorUtils.setAlphaComponent(Color.WHITE, 128)
            canvas.drawCircle(x, y, radius, paint)
            x += step
        }
    }
}
