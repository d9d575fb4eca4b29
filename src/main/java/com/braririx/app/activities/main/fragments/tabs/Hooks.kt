/*
 * Builds the alpha fade a fragment uses when it enters or leaves: fade in with a decelerating
 * curve, or fade out with an accelerating one, both lasting 160 ms. As a side effect it paints the
 * fragment's view with the dark window background first.
 */
package com.braririx.app.activities.main.fragments.tabs

import android.animation.Animator
import android.animation.ObjectAnimator
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.dorteza.android.utils.Res
import com.braririx.app.R

fun Fragment.createTrueEnterExitAnimator(enter: Boolean): Animator {
    // If the view has not been created yet, view is null and the background step is skipped.
    view?.setBackgroundColor(Res.color(R.color.window_background_dark))

    val animator = if (enter) {
        // The target is null, so the animator changes nothing until someone sets a target on it.
        ObjectAnimator.ofFloat(null, "alpha", 0f, 1f).apply {
            interpolator = LinearOutSlowInInterpolator()
        }
    } else {
        ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).apply {
            interpolator = FastOutLinearInInterpolator()
        }
    }
    animator.duration = 160L
    return animator
}
