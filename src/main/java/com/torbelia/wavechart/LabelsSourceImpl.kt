/*
 * Draws a row of text labels spaced evenly across a horizontal band, and notifies registered
 * observers when a styling or data property changes. Each setter compares the new value with the
 * stored one first, so assigning an equal value sends no notification. Setters that affect text
 * rendering also copy the value into textPaint before notifying, so the next onDraw uses it.
 */
package com.torbelia.wavechart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Paint.Style.FILL
import android.graphics.Typeface

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

class LabelsSourceImpl : LabelsSource {

    override var testMode = false
        set(value) {
            if (field != value) {
                field = value
                onChanged()
            }
        }

    override var typeface: Typeface? = null
        set(value) {
            if (field != value) {
                field = value
                // A null typeface leaves the paint's current typeface in place, but observers are
                // still notified.
                value?.also { textPaint.typeface = it }
                onChanged()
            }
        }

    override var textSize = Tools.fromDpToPx(12f)
        set(value) {
            if (field != value) {
                field = value
                textPaint.textSize = value
                onChanged()
            }
        }

    @ColorInt
    override var textColor = 0xFFFFFFFF.toInt()
        set(value) {
            if (field != value) {
                field = value
                textPaint.color = value
                onChanged()
            }
        }

    override var labels: List<CharSequence> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                onChanged()
            }
        }

    override var height: Float? = 0f
        set(value) {
            if (field != value) {
                field = value
                onChanged()
            }
        }

    /**
     * textSize is declared above this property, so its default is already set when the paint is
     * built here; the default colour matches textColor's initial value.
     */
    private val textPaint = Paint(ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = this@LabelsSourceImpl.textSize
    }

    private val testPaint = Paint(ANTI_ALIAS_FLAG).apply {
        // Alpha 80 out of 255 makes the test-mode guide lines translucent white.
        color = ColorUtils.setAlphaComponent(0xFFFFFFFF.toInt(), 80)
        style = FILL
    }

    private val observersDelegate = DataObserverDelegate()
    private fun onChanged() = observersDelegate.onChanged()

    override fun registerObserver(observer: DataObserver) = observersDelegate.registerObserver(observer)

    override fun unregisterObserver(observer: DataObserver) = observersDelegate.unregisterObserver(observer)

    /**
     * Precondition: labels must hold at least count entries, or labels[i] throws
     * IndexOutOfBoundsException.
     */
    override fun onDraw(canvas: Canvas, count: Int, startX: Float, startY: Float, endX: Float, endY: Float) {
        val height = endY - startY
        // The band is split into count + 1 slots and the first label starts half a slot in. For
        // example, startX 0, endX 500 and count 4 give slots 100 wide with x starting at 50, so
        // the label centres fall at 100, 200, 300 and 400.
        val width = (endX - startX) / (count + 1)
        var x = startX + width / 2
        for (i in 0 until count) {
            val label = labels[i]
            val labelWidth = textPaint.measureText(label, 0, label.length)
            // ascent is negative, so this sum is normally negative, and subtracting half of it
            // puts the baseline below the band's middle so the glyphs appear vertically centred.
            val labelHeight = textPaint.descent() + textPaint.ascent()
            val labelX = x + (width - labelWidth) / 2
            val labelY = startY + (height - labelHeight) / 2
            canvas.drawText(label, 0, label.length, labelX, labelY, textPaint)
            if (testMode) {
                val centerX = labelX + labelWidth / 2
                // In test mode, a 2px-wide vertical line is drawn through each label's centre
                // across the whole canvas height.
                canvas.drawRect(centerX - 1, 0f, centerX + 1, canvas.height.toFloat(), testPaint)
            }
            x += width
        }
    }
}
