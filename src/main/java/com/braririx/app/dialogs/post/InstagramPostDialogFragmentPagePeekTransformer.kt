/*
 * ViewPager transformer that shrinks and fades pages by distance from center: at position ±1 a
 * page is scaled to 0.8 with alpha 0.5, at 0 it is full size and opaque.
 */
package com.braririx.app.dialogs.post

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

internal object InstagramPostDialogFragmentPagePeekTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.scaleY = 1 - 0.2f * abs(position)
        page.scaleX = 1 - 0.2f * abs(position)
        page.alpha = 1 - 0.5f * abs(position)
    }
}
