/*
 * Shows bold centred text inside a thin circle, drawn in the theme's primaryDark colour passed
 * through ColorMapper.alpha with 0.5. onMeasure forces the height to equal the measured width.
 * onDraw paints the circle before the text, so the text sits on top.
 */
package com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.AppThemeProvider
import com.braririx.util.ColorMapper

class RewardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
    companion object {
        private const val LINE_WIDTH_DP = 1
    }

    /**
     * Holds -1 until the first measurement; after that it keeps that first width.
     */
    private var size = -1
    private val circleLineWidth: Float
    private val circleLinePaint: Paint

    init {
        val resources = context.resources
        val scale = resources.displayMetrics.density
        circleLineWidth = LINE_WIDTH_DP * scale

        circleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circleLinePaint.color = ColorMapper.alpha(AppThemeProvider.dark.colors.primaryDark, .5f)
        circleLinePaint.strokeWidth = circleLineWidth
        circleLinePaint.style = Paint.Style.STROKE

        gravity = Gravity.CENTER
        includeFontPadding = true
        compoundDrawablePadding = (8 * scale).toInt()
        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
        // A plain float size is read in sp units.
        setTextSize(16f)
    }

    // Keeps the view square, using the measured width as height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
        if (size != measuredWidth) {
            // Only the first measurement writes the width into layoutParams.height. Later width
            // changes update the measured size but leave layoutParams unchanged.
            if (size == -1) {
                size = measuredWidth
                layoutParams.height = measuredWidth
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawCircle(canvas)
        super.onDraw(canvas)
    }

    private fun drawCircle(canvas: Canvas) {
        // width / 2 is integer division. For example, width 101 at density 2 gives 50 minus 2, a
        // radius of 48, drawn at 47 around centre 50.5.
        val radius = (width / 2) - circleLineWidth
        canvas.drawCircle(width / 2f, height / 2f, radius - (circleLineWidth / 2), circleLinePaint)
    }
}
