/*
 * Linear layout that reports a square whose side is its own measured height.
 */
package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HSquareLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured against the real width spec, so they may be laid out for a width
        // that differs from the reported side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(measuredHeight, measuredHeight)
    }

}
