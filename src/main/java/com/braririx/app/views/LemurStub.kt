/*
 * Styles the library's default stub view at construction: sets the lemur icon, then gives the
 * message text and the action button fixed sizes, colors, padding and Roboto typefaces. The parent
 * class has to create iconImageView, messageTextView and actionButton before this init block runs,
 * since it uses all three.
 */
package com.braririx.app.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DefaultStubView
import com.braririx.app.R
import com.braririx.app.utils.AttrsUtils

class LemurStub(context: Context) : DefaultStubView(context) {

    init {

        iconImageView.setImageResource(R.mipmap.lemur_200dp)

        // Dimensions are dp values scaled by the display density from ContextProvider; at density
        // 3 the margin is 18 px, the padding 48 px and the max width 900 px.
        val margin = (6 * ContextProvider.context.resources.displayMetrics.density).toInt()
        val padding = (16 * ContextProvider.context.resources.displayMetrics.density).toInt()
        val maxWidth = (300 * ContextProvider.context.resources.displayMetrics.density).toInt()

        // TextView.setTextSize(float) takes scaled pixels, so this is 14 sp.
        messageTextView.textSize = 14f
        messageTextView.maxWidth = maxWidth
        messageTextView.gravity = Gravity.CENTER
        messageTextView.setPadding(padding, padding, padding, padding)
        messageTextView.setTextColor(Res.color(R.color.primary_dark))
        messageTextView.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")

        actionButton.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
        actionButton.maxWidth = maxWidth
        // The button's existing layout params are changed in place, so it must already have params
        // or this line throws.
        actionButton.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        actionButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        actionButton.setPadding(padding, margin, padding, margin)
        actionButton.setTextColor(Res.color(R.color.accent))
        // The background resource id comes from resolving selectableItemBackground, with the light
        // AppCompat theme overlay passed as the style.
        actionButton.setBackgroundResource(AttrsUtils.getResourceId(context, R.style.ThemeOverlay_AppCompat_Light, R.attr.selectableItemBackground))
    }

}
