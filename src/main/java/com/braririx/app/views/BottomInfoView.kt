/*
 * Fills itself at construction with an unpadded, wrap-sized image button showing the tips icon,
 * followed by a plain TextView. Neither child gets RelativeLayout rules, so both sit at the
 * top-left corner, with the text view drawn over the button.
 */
package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.braririx.app.R

class BottomInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        val imageButton = ImageButton(context)
        imageButton.setPadding(0, 0, 0, 0)
        imageButton.setImageResource(R.drawable.ic_tips_white_24dp)
        imageButton.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(imageButton)

        val textView = TextView(context)

        addView(textView)
    }

}
