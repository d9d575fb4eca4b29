package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The drawer layout the menu is put in (root of smd_drawer_layout). Over the status bar strip it
 * draws a dark foreground, unless that is turned off (then only the status bar background color
 * shows there).
 */
class CustomDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    private var statusBarForegroundEnabled = true
    /**
     * Black at alpha 0x33 (51 of 255), about 20% opacity.
     */
    private val foregroundPaint = Paint().apply { color = 0x33000000 }

    fun setStatusBarForegroundEnabled(enabled: Boolean) {
        statusBarForegroundEnabled = enabled
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawn after the children, so the strip covers them too.
        super.dispatchDraw(canvas)
        // rootWindowInsets is null while detached; the strip height is then 0 and nothing is
        // drawn.
        val top = rootWindowInsets?.systemWindowInsetTop ?: 0
        if (statusBarForegroundEnabled && top > 0) {
            canvas.drawRect(0f, 0f, width.toFloat(), top.toFloat(), foregroundPaint)
        }
    }
}
