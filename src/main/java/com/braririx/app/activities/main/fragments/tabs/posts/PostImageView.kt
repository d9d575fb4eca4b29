package com.braririx.app.activities.main.fragments.tabs.posts

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * Cell image of the posts grid: square, as high as the column is wide, cropped to fill.
 */
class PostImageView(context: Context) : AppCompatImageView(context) {
    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec too makes the view measure square, as high as
        // it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
