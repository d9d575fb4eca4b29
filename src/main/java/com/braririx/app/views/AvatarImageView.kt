/*
 * Draws a circular placeholder behind the image: an oval in the stub color with optional centered
 * stub text, then the normal image on top. Setters change the shared paints or text and schedule a
 * redraw, and each onDraw reads that state.
 */
package com.braririx.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    private val rectf = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var stubTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var stubText: String? = null



    fun setStubColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setStubText(text: String) {
        this.stubText = text
        invalidate()
    }

    fun setStubTextColor(color: Int) {
        stubTextPaint.color = color
        invalidate()
    }

    fun setStubTextSize(size: Int) {
        // Size is given in dp and converted to pixels, so 20 at density 2 gives 40 px; a layout
        // pass is requested instead of a plain invalidate.
        stubTextPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context.resources.displayMetrics)
        requestLayout()
    }

    fun setStubTextTypeface(typeface: Typeface?) {
        stubTextPaint.typeface = typeface
        invalidate()
    }



    /**
     * The oval is inset by 1 px on each side, and super.onDraw runs last, so any image set on the
     * view paints over the stub.
     */
    override fun onDraw(canvas: Canvas) {
        rectf.top = 1f
        rectf.left = 1f
        rectf.right = width.toFloat() - 1f
        rectf.bottom = height.toFloat() - 1f
        canvas.drawOval(rectf, paint)

        if (stubText != null) {
            val textX = getTextX(width / 2f, stubText!!, stubTextPaint)
            val textY = getTextY(height / 2f, stubTextPaint)
            canvas.drawText(stubText!!, textX, textY, stubTextPaint)
        }


        super.onDraw(canvas)
    }

    private fun getTextX(centerX: Float, text: String, paint: TextPaint): Float {
        return centerX - paint.measureText(text) / 2f
    }

    private fun getTextY(centerY: Float, paint: TextPaint): Float {
        // Ascent is negative, so ascent -30 and descent 8 put the baseline at centerY + 11, which
        // centers the glyphs vertically.
        return centerY - (paint.descent() + paint.ascent()) / 2f
    }

}
