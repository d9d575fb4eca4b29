/*
 * Applies each emitted stories-count state to the story order dialog's two switch backgrounds. The
 * selected switch (First or All) is tinted with the accent colour and the other is made
 * transparent. The fragment holds the current colours, both drawables and the running animator,
 * and this consumer reads and writes them on every state. When the state asks for animation, both
 * colours fade together from their current values over 250 ms and the animator set is stored on
 * the fragment. Otherwise any stored animator is cancelled and the final colours are applied at
 * once.
 */
package com.braririx.app.dialogs.storyOrder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.braririx.app.R
import com.braririx.app.dialogs.storyOrder.StoryOrderDialogModel.StoriesCountState.All
import com.braririx.app.dialogs.storyOrder.StoryOrderDialogModel.StoriesCountState.First
import com.braririx.app.utils.getColorCompat
import io.reactivex.functions.Consumer

class StoryOrderDialogStateConsumer<T>(
        private val fragment: StoryOrderDialogFragment
) : Consumer<StoryOrderDialogModel.StoriesCountState> {

    override fun accept(state: StoryOrderDialogModel.StoriesCountState) {
        when (state) {
            is First -> {
                // The fade starts from the fragment's stored colours rather than fixed ones, so it
                // begins from whatever each switch currently shows. For example, a switch
                // previously selected fades from accent to transparent.
                if (state.animate) {
                    val oneSwitchAnimation = ValueAnimator
                            .ofObject(ArgbEvaluator(), fragment.oneSwitchColor, fragment.getColorCompat(R.color.accent))
                            .setDuration(250)
                    // The switch becoming selected decelerates into the accent while the one being
                    // cleared accelerates out, both within the same 250 ms.
                    oneSwitchAnimation.interpolator = LinearOutSlowInInterpolator()
                    oneSwitchAnimation.addUpdateListener {
                        // Writing the interpolated value back keeps the fragment's colour field
                        // equal to what the drawable shows, so the next state starts from the
                        // colour actually on screen.
                        fragment.oneSwitchColor = it.animatedValue as Int
                        fragment.oneSwitchDrawable.setColor(fragment.oneSwitchColor)
                    }


                    val allSwitchAnimation = ValueAnimator
                            .ofObject(ArgbEvaluator(), fragment.allSwitchColor, Color.TRANSPARENT)
                            .setDuration(250)
                    allSwitchAnimation.interpolator = FastOutLinearInInterpolator()
                    allSwitchAnimation.addUpdateListener {
                        fragment.allSwitchColor = it.animatedValue as Int
                        fragment.allSwitchDrawable.setColor(fragment.allSwitchColor)
                    }

                    val animators = AnimatorSet().apply {
                        playTogether(
                                oneSwitchAnimation,
                                allSwitchAnimation
                        )
                    }

                    animators.start()

                    // Kept on the fragment so that a later non-animated state can cancel it.
                    fragment.switchAnimator = animators
                }
                else {
                    // Cancel before assigning: a fade left running would keep overwriting the
                    // colours set below through its update listeners.
                    fragment.switchAnimator?.cancel()
                    fragment.switchAnimator = null

                    fragment.oneSwitchColor = fragment.getColorCompat(R.color.accent)
                    fragment.oneSwitchDrawable.setColor(fragment.oneSwitchColor)

                    fragment.allSwitchColor = Color.TRANSPARENT
                    fragment.allSwitchDrawable.setColor(fragment.allSwitchColor)
                }
            }
            is All -> {
                // Mirror of the First branch with the roles swapped: the all switch fades to the
                // accent and the one switch fades to transparent.
                if (state.animate) {
                    val oneSwitchAnimation = ValueAnimator
                            .ofObject(ArgbEvaluator(), fragment.oneSwitchColor, Color.TRANSPARENT)
                            .setDuration(250)
                    oneSwitchAnimation.interpolator = FastOutLinearInInterpolator()
                    oneSwitchAnimation.addUpdateListener {
                        fragment.oneSwitchColor = it.animatedValue as Int
                        fragment.oneSwitchDrawable.setColor(fragment.oneSwitchColor)
                    }

                    val allSwitchAnimation = ValueAnimator
                            .ofObject(ArgbEvaluator(), fragment.allSwitchColor, fragment.getColorCompat(R.color.accent))
                            .setDuration(250)
                    allSwitchAnimation.interpolator = LinearOutSlowInInterpolator()
                    allSwitchAnimation.addUpdateListener {
                        fragment.allSwitchColor = it.animatedValue as Int
                        fragment.allSwitchDrawable.setColor(fragment.allSwitchColor)
                    }

                    val animators = AnimatorSet().apply {
                        playTogether(
                                oneSwitchAnimation,
                                allSwitchAnimation
                        )
                    }

                    animators.start()

                    fragment.switchAnimator = animators
                }
                else {
                    // Same reason as in the First branch: stop any running fade before fixing the
                    // end colours directly.
                    fragment.switchAnimator?.cancel()
                    fragment.switchAnimator = null

                    fragment.oneSwitchColor = Color.TRANSPARENT
                    fragment.oneSwitchDrawable.setColor(fragment.oneSwitchColor)

                    fragment.allSwitchColor = fragment.getColorCompat(R.color.accent)
                    fragment.allSwitchDrawable.setColor(fragment.allSwitchColor)
                }
            }
        }
    }
}
