/*
 * Mirrors the all-stories listener: each animated color becomes allSwitchColor, tints
 * allSwitchDrawable, and triggers a redraw of the all-stories title.
 */
package com.braririx.app.dialogs.storyOrder

import android.animation.ValueAnimator
import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R

private class AllSwitchColorListener2(private val owner: SwitchAnimationSetup) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Any animator driving this must emit Int values, or this cast throws ClassCastException.
        owner.fragment.allSwitchColor = animation.animatedValue as Int
        owner.fragment.allSwitchDrawable.setColor(owner.fragment.allSwitchColor)
        owner.fragment.rootView.findViewById<DortezaTextView>(R.id.order_for_all_stories_title).invalidate()
    }
}
