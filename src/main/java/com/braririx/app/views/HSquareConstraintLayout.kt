/*
 * Constraint layout forced into a square whose side equals its measured height.
 */
package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class HSquareConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the height spec for both axes lays the children out in a square bounded by the
        // height constraint, matching the size set below.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(measuredHeight, measuredHeight)
    }

}
