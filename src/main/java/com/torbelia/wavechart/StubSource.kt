/*
 * Draws placeholder content into a canvas area of width w and height h.
 */
package com.torbelia.wavechart

import android.graphics.Canvas

interface StubSource {
    fun onDraw(canvas: Canvas, w: Float, h: Float)
}
