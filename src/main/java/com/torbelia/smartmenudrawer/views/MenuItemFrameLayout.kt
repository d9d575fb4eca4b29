/*
 * A FrameLayout for a drawer menu item with an active and an inactive look. Active gives a
 * translucent dark background, turns off clicking and makes onDraw paint a narrow accent strip at
 * the left edge; inactive restores the theme's selectable background and clicking.
 */
package com.torbelia.smartmenudrawer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.torbelia.smartmenudrawer.R
import com.torbelia.smartmenudrawer.utils.inDp

class MenuItemFrameLayout @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var active = false
        set(value) {
            // The guard skips repeated assignments; because the field starts false, assigning
            // false first does nothing, so the initial background comes from the layout or style.
            if(field != value) {
                field = value

                if (value) {
                    setBackgroundDrawable(ColorDrawable(Color.parseColor("#20000000")))

                    isClickable = false
                    isEnabled = false
                }
                else {
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)

                    isClickable = true
                    isEnabled = true
                    setBackgroundResource(outValue.resourceId)
                }
            }
        }

    override fun onDraw(canvas: Canvas) {
        if(active) {
            val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            rectPaint.style = Paint.Style.FILL
            rectPaint.color = Color.parseColor("#E2BA2F")

            // The strip is 2dp wide and full height, drawn after the background and beneath any
            // child views.
            canvas.drawRect(0f, 0f, 2f.inDp, height.toFloat(), rectPaint)
        }

        super.onDraw(canvas)
    }
}
