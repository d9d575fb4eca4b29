/*
 * Draws a vertical gradient band behind the list's items, anchored to the first child currently
 * laid out. While that child's adapter position is below shadowedViews, the band starts at the
 * child's top and runs shadowHeight pixels down; when the position equals shadowedViews, the band
 * ends _24dpf below the child's bottom; for any later position nothing is drawn.
 */
package com.braririx.app.views.recycler

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView
import com.dorteza.android.ContextProvider
import com.braririx.app._24dpf

class HeaderShadowItemDecoration(
    val shadowHeight: Int,
    val shadowedViews: Int,
    val colorFrom: Int,
    val colorTo: Int
) : RecyclerView.ItemDecoration() {
    private val backgroundShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circleShadowRect = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val first = parent.getChildAt(0)
        circleShadowRect.left = 0
        circleShadowRect.right = parent.width
        val pos = parent.getChildAdapterPosition(first)
        val top: Float
        val bottom: Float
        when {
            pos in 0 until shadowedViews -> {
                top = first.top.toFloat()
                bottom = top + shadowHeight
                circleShadowRect.top = (first.top - ContextProvider.context.resources.displayMetrics.density * 160f).toInt()
                circleShadowRect.bottom = (first.bottom + ContextProvider.context.resources.displayMetrics.density * 160f).toInt()
            }
            pos == shadowedViews -> {
                bottom = first.bottom + _24dpf
                top = bottom - shadowHeight
            }
            else -> return
        }
        // The shader is rebuilt on every frame because its ends follow the child's position, and
        // the drawn rectangle spans exactly top to bottom, so the MIRROR tiling is never reached.
        backgroundShadowPaint.shader = LinearGradient(0f, top, 0f, bottom, colorFrom, colorTo, Shader.TileMode.MIRROR)
        c.drawRect(0f, top, parent.width.toFloat(), bottom, backgroundShadowPaint)
    }
}
