/*
 * Contract for drawing chart labels for a number of items within the area given by startX, startY,
 * endX and endY, with text style, test mode and change observers.
 */
package com.torbelia.wavechart

import android.graphics.Canvas
import android.graphics.Typeface

interface LabelsSource {

    var labels: List<CharSequence>

    var testMode: Boolean

    var textColor: Int

    var textSize: Float

    var typeface: Typeface?

    var height: Float?

    fun onDraw(canvas: Canvas, count: Int, startX: Float, startY: Float, endX: Float, endY: Float)

    fun registerObserver(observer: DataObserver)

    fun unregisterObserver(observer: DataObserver)
}
