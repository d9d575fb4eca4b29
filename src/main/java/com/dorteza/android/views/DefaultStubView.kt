/*
 * Builds a vertical layout that stacks an icon, a message and a button in that order and centres
 * them; callers fill or replace the three public views.
 */
package com.dorteza.android.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class DefaultStubView(context: Context) : LinearLayout(context) {

    var iconImageView = ImageView(context)
    val messageTextView = TextView(context)
    var actionButton = Button(context)

    init {
        orientation = VERTICAL

        // -2 is WRAP_CONTENT on both sides. Inside apply, gravity sets the params' own field,
        // while layoutParams and setGravity resolve to this layout.
        FrameLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER
            layoutParams = this
            setGravity(Gravity.CENTER)
        }

        addView(iconImageView)
        addView(messageTextView)
        addView(actionButton)
    }
}
