package com.torbelia.rmringprogressview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Concentric progress rings around the centre of the view, the first layer innermost, starting at
 * innerRadius. Each ring leaves a gap of gapAngle degrees at the bottom and fills from the gap's
 * left edge clockwise (LEFT_TO_RIGHT) or from its right edge counter-clockwise (RIGHT_TO_LEFT).
 */
class RingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val layers = ArrayList<CircleLayer>()
    private var innerRadius = 0f
    private var gapAngle = 0f
    private var direction = Direction.LEFT_TO_RIGHT
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun addLayers(vararg layers: CircleLayer): RingProgressView {
        layers.forEach { it.view = this }
        this.layers.addAll(layers)
        invalidate()
        return this
    }

    fun setInnerRadius(radius: Float): RingProgressView {
        innerRadius = radius
        invalidate()
        return this
    }

    fun setGapAngle(angle: Float): RingProgressView {
        gapAngle = angle
        invalidate()
        return this
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val sweep = 360f - gapAngle
        var radius = innerRadius
        for (layer in layers) {
            val r = radius + layer.lineWidth / 2
            oval.set(cx - r, cy - r, cx + r, cy + r)
            paint.strokeWidth = layer.lineWidth
            paint.color = layer.backgroundColor
            canvas.drawArc(oval, 90f + gapAngle / 2, sweep, false, paint)
            if (layer.progress > 0f) {
                paint.color = layer.lineColor
                if (direction == Direction.LEFT_TO_RIGHT) {
                    canvas.drawArc(oval, 90f + gapAngle / 2, sweep * layer.progress, false, paint)
                } else {
                    canvas.drawArc(oval, 90f - gapAngle / 2, -sweep * layer.progress, false, paint)
                }
            }
            radius += layer.lineWidth + layer.bottomPadding
        }
    }
}
