/*
 * Draws an image inside a circular ring whose stroke fades vertically between two theme colours.
 * The constructor fixes the stroke width and an 8dp padding on every side. onDraw paints the ring
 * first, so the image, shrunk by that padding, is drawn on top of it.
 */
package com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView

import com.dorteza.android.utils.Res
import com.braririx.app.R

class InviterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {
    companion object {
        private const val LINE_WIDTH_DP = 3
    }
    private val circleLineWidth: Float
    private val circleLinePaint: Paint
    private val colors: IntArray = intArrayOf(Res.color(R.color.inviter_avatar_gradient_start), Res.color(R.color.inviter_avatar_gradient_end))

    init {
        val resources = context.resources
        val scale = resources.displayMetrics.density
        // Converts dp to pixels; for example, 3dp at density 2 gives a 6px stroke.
        circleLineWidth = LINE_WIDTH_DP * scale
        circleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circleLinePaint.strokeWidth = circleLineWidth
        circleLinePaint.style = Paint.Style.STROKE
        val padding = (8 * scale).toInt()
        setPadding(padding, padding, padding, padding)
    }

    override fun onDraw(canvas: Canvas) {
        drawCircleLine(canvas)
        super.onDraw(canvas)
    }

    // Draws a vertical-gradient ring behind the image
    private fun drawCircleLine(canvas: Canvas) {
        // A new shader is built on each draw, so the gradient spans the current height from top to
        // bottom.
        circleLinePaint.shader = LinearGradient(width / 2f, 0f, width / 2f, height.toFloat(), colors, null, Shader.TileMode.CLAMP)
        val radius = width / 2f - circleLineWidth
        // The stroke is centred on the radius, so subtracting half its width keeps the ring inside
        // the bounds. For example, width 200 with a 6px stroke gives radius 91, a ring from 88 to
        // 94, and a 6px margin.
        canvas.drawCircle(width / 2f, height / 2f, radius - (circleLineWidth / 2), circleLinePaint)
    }
}
