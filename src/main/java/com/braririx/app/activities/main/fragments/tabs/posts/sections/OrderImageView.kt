/*
 * Shows an image and, while invalid is true, draws a filled circle with a centred info icon on top
 * of it. Setting invalid redraws the view at once.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.ImageView

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.braririx.app.DP
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.vectorDrawableCompat

class OrderImageView(context: Context): ImageView(context) {
    var invalid: Boolean = false
        set(value) {
            field = value
            // Requests a redraw so onDraw uses the new value; without it the overlay would change
            // only on the next unrelated redraw.
            invalidate()
        }

    private val invalidPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = WHITE_ALPHA[0.78f]
        style = Paint.Style.FILL
    }
    /**
     * Loaded the first time the overlay is drawn; the !! throws at that point if the drawable
     * cannot be loaded.
     */
    private val invalidIcon: VectorDrawableCompat by lazy {
        context.vectorDrawableCompat(R.drawable.ic_info_outline_black_24dp)!!
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first so that the circle and icon sit above it.
        super.onDraw(canvas)
        if(invalid) {
            // Circle with the info icon centred on top of the image
            val x = width / 2f
            val y = height / 2f
            canvas.drawCircle(x, y, DP[20f], invalidPaint)
            // The bounds centre the icon at its intrinsic size. For example, a 24-pixel icon in a
            // 100×100 view gets bounds from 38 to 62 on both axes.
            invalidIcon.setBounds(
                (x - invalidIcon.intrinsicWidth / 2f).toInt(),
                (y - invalidIcon.intrinsicHeight / 2f).toInt(),
                (x + invalidIcon.intrinsicWidth / 2f).toInt(),
                (y + invalidIcon.intrinsicHeight / 2f).toInt()
            )
            invalidIcon.draw(canvas)
        }
    }
}
