/*
 * Each constructor that receives a non-null attribute set calls applyTypeface once the base Button
 * has been built, so the font from XML is applied to the finished widget.
 */
package com.dorteza.android.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import com.balolam.dorteza.R
import com.dorteza.android.helpers.TypefaceHelper

/**
 * Button that takes its typeface from the DortezaButton_button_font XML attribute. The context-only
 * constructor applies none.
 */
open class DortezaButton : Button {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    /**
     * Reads one string from the styled array and hands it to TypefaceHelper. Any throwable,
     * including one from TypefaceHelper, is only printed, so a bad font name does not stop this
     * constructor. The finally block recycles the TypedArray on both the success and the error
     * path.
     */
    private fun applyTypeface(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DortezaButton)
        try {
            val typeface = array.getString(R.styleable.DortezaButton_button_font)
            // TextUtils.isEmpty is true for null as well as for empty text, so the !! below only
            // runs with a non-empty name.
            if (!TextUtils.isEmpty(typeface)) {
                TypefaceHelper.applyTypeface(typeface!!, this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            array.recycle()
        }
    }
}
