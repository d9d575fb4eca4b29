/*
 * Draws the title centred in a w by h area using the given paint. The protected helpers compute
 * the text width and baseline so subclasses can reuse them.
 */
package com.torbelia.wavechart

import android.graphics.Canvas
import android.text.TextPaint

open class TextStubSource(val title: String, val paint: TextPaint) : StubSource {

    override fun onDraw(canvas: Canvas, w: Float, h: Float) {
        val textY = getTextPosY(paint, title, h / 2)
        val textX = w / 2 - getTextWidth(paint, title) / 2
        canvas.drawText(title, textX, textY, paint)
    }

    protected fun getTextPosY(paint: TextPaint, text: String, centerY: Float) =
        centerY - getTextHeight(paint, text) / 2

    protected fun getTextWidth(paint: TextPaint, text: String) = paint.measureText(text)

    /**
     * The text argument is ignored: the result comes from the paint's metrics alone and is
     * negative, which moves the baseline in getTextPosY below the centre.
     */
    protected fun getTextHeight(paint: TextPaint, text: String) =
        paint.descent() + paint.ascent()
}
