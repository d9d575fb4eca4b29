/*
 * A View that reads an accent color, a background color and a line width from its styled
 * attributes, falling back to red, black and about 2 dp.
 */
package com.torbelia.materialviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var colorAccent = Color.RED
    private var colorBackground = Color.BLACK
    /**
     * The density product is truncated to whole pixels, for example 1.5 × 2 = 3 px, and 1.75 × 2 =
     * 3.5 becomes 3.
     */
    private var lineWidth: Int = (context.resources.displayMetrics.density * 2).toInt()

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ProgressBar, 0, 0)
        try {
            // Each read passes the current field as its default, so any attribute that is not set
            // keeps its initializer value.
            colorAccent = a.getColor(R.styleable.ProgressBar_pb_color_accent, colorAccent)
            colorBackground = a.getColor(R.styleable.ProgressBar_pb_color_background, colorBackground)
            lineWidth = a.getDimensionPixelSize(R.styleable.ProgressBar_pb_line_width, lineWidth)
        } finally {
            a.recycle()
        }
    }


}
