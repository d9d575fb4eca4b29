/*
 * Gives a gradient header a pointed bottom edge by painting a white shape over its lower part. The
 * background is a top-to-bottom gradient drawable with no rounded corners. drawBottom builds the
 * covering path from the current size on each pass. The draw hook that calls drawBottom depends on
 * the platform version, and in both cases the shape is painted after the normal content.
 */
package com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout

import com.dorteza.android.utils.Res
import com.braririx.app.R

class InviterProfileLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private var CUT_HEIGHT_DP = 30
        private var ROUND_SIZE_DP = 8
    }

    private val cutHeight: Float
    private val roundSize: Float

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPath = Path()

    init {
        val scale = context.resources.displayMetrics.density
        clearPaint.color = Res.color(R.color.white)
        clearPaint.style = Paint.Style.FILL

        val background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        Res.color(R.color.frg_reward_for_specify_inviter_header_gradient_start),
                        Res.color(R.color.frg_reward_for_specify_inviter_header_gradient_end)
                )
        )
        background.cornerRadius = 0f
        setBackgroundDrawable(background)

        // At density 2 these give a 60px cut and a 16px curve.
        cutHeight = CUT_HEIGHT_DP * scale
        roundSize = ROUND_SIZE_DP * scale
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // On older platforms the shape is painted here, after super.draw has drawn the background
        // and the children.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawBottom(canvas)
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawBottom(canvas)
        }
    }

    // Paints over the bottom edge so the header ends in a rounded V-shaped point
    private fun drawBottom(canvas: Canvas) {
        canvas.save()
        val rectWidth = width.toFloat()
        val rectHeight = height.toFloat()
        val midX = rectWidth / 2.0f
        // The path is reused between draws, so it is reset first; otherwise new segments would be
        // added to the last shape.
        clearPath.reset()
        clearPath.moveTo(0f, height - cutHeight)
        clearPath.lineTo(midX - roundSize, rectHeight - roundSize)
        // For a 300 by 200 view at density 2, the edge runs from (0,140) to (134,184), curves
        // around control point (150,200) to (166,184), then rises to (300,140). Everything below
        // that line is filled white.
        clearPath.quadTo(midX, rectHeight, midX + roundSize, rectHeight - roundSize)
        clearPath.lineTo(rectWidth, height - cutHeight)
        // Going one pixel past the bottom makes the fill cover the last row as well.
        clearPath.lineTo(rectWidth, height + 1f)
        clearPath.lineTo(0f, height + 1f)
        clearPath.close()
        canvas.drawPath(clearPath, clearPaint)
        canvas.restore()
    }
}
