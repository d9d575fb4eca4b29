/*
 * Each frame of a color animation is copied into the fragment: it is stored in oneSwitchColor and
 * tints oneSwitchDrawable, and the one-story title is then invalidated so it redraws.
 */
package com.braririx.app.dialogs.storyOrder

import android.animation.ValueAnimator
import android.widget.TextView
import com.braririx.app.R

private class OneSwitchColorListener(private val owner: SwitchAnimationSetup):
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must emit Int values, as ofArgb does, or this cast fails.
        owner.fragment.oneSwitchColor = animation.animatedValue as Int
        owner.fragment.oneSwitchDrawable.setColor(owner.fragment.oneSwitchColor)
        owner.fragment.rootView.findViewById<TextView>(R.id.order_for_one_story_title).invalidate()
    }
}
