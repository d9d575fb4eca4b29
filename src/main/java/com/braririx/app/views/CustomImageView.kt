/*
 * Image view whose height follows its measured width by a ratio read from XML, defaulting to 1,
 * which gives a square.
 */
package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.braririx.app.R

class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var proportion = DEFAULT_PROPORTION

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)
        try {
            // Reads the first attribute of the CustomImageView styleable, and the array is
            // recycled in finally even if reading fails.
            proportion = typedArray.getFloat(0, DEFAULT_PROPORTION)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The parent's height constraint is overridden: a measured width of 300 with proportion
        // 0.75 gives a height of 225.
        setMeasuredDimension(measuredWidth,
                (measuredWidth * proportion).toInt())
    }

    companion object {
        private const val DEFAULT_PROPORTION = 1.0f
    }

}
