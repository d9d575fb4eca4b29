/*
 * This RxJava Consumer applies the progress states emitted by StoryOrderDialogModel to the dialog
 * fragment's views. SHOW locks the dialog and reveals the progress bar, and also the shadow
 * overlay when progress.shadow is set. HIDE unlocks the dialog and removes both overlays. In
 * either state the views fade over progress.duration only when enough time has passed since
 * progress.initTime; otherwise their alpha and visibility change at once. Views are looked up
 * through fragment.rootView on every call, so rootView must already hold the layout containing
 * progress_layout and shadow_layout when the first value arrives.
 */
package com.braririx.app.dialogs.storyOrder

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.braririx.app.R
import com.braririx.app.utils.visible
import io.reactivex.functions.Consumer
import kotlin.math.max
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

internal class ProgressConsumer<T>(private val fragment: StoryOrderDialogFragment):
        Consumer<StoryOrderDialogModel.Progress> {
    override fun accept(progress: StoryOrderDialogModel.Progress) {
        when (progress) {
            is StoryOrderDialogModel.Progress.SHOW -> {
                // While progress shows, the dialog cannot be dismissed: isCancelable blocks
                // back-press and outside-touch dismissal, and fragment.behavior is switched off as
                // well.
                fragment.isCancelable = false
                fragment.behavior.isEnabled = false
                // The views fade in only if the time since initTime is at least the larger of 200
                // ms and duration, and duration is positive. Example: with duration 300 and
                // initTime 450 ms ago, 450 >= 300, so a 300 ms fade runs. With initTime 120 ms
                // ago, 120 < 300, so the views jump to full alpha. A duration of 0 always takes
                // the instant path.
                if (System.currentTimeMillis() - progress.initTime >= max(
                                200L, progress.duration)
                        && progress.duration > 0) {
                    // Starting from alpha 0 makes the fade cover the full range. setListener(null)
                    // clears the end listener an earlier HIDE left on this view's animator;
                    // otherwise that listener would hide the bar when this fade ends.
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).alpha = 0f
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).animate()
                            .setListener(null)
                            .alpha(1f)
                            .setDuration(progress.duration)
                            .setInterpolator(LinearOutSlowInInterpolator())
                            .start()

                    // The shadow fades in only when requested; its listener is cleared for the
                    // same reason as the bar's.
                    if (progress.shadow) {
                        fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout).alpha = 0f
                        fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout).animate()
                            .setListener(null)
                            .alpha(1f)
                            .setDuration(progress.duration)
                            .setInterpolator(LinearOutSlowInInterpolator())
                            .start()
                    }
                } else {
                    // On the instant path both layers go straight to full opacity, and the
                    // visibility settings below decide what appears.
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).alpha = 1f
                    fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout).alpha = 1f
                }
                // Alpha is set before the view becomes visible, so the bar appears at the starting
                // value rather than at a value left from earlier.
                fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout)
                    .visibility = View.VISIBLE
                if (progress.shadow)
                    fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout)
                        .visibility = View.VISIBLE
            }
            is StoryOrderDialogModel.Progress.HIDE -> {
                // Dismissal and behavior are restored right away, before any fade-out finishes.
                fragment.isCancelable = true
                fragment.behavior.isEnabled = true
                // The same timing rule as in SHOW chooses between fading out over duration and
                // hiding at once.
                if (System.currentTimeMillis() - progress.initTime >= max(
                                200L, progress.duration)
                        && progress.duration > 0) {
                    // The bar stays visible while it fades and is hidden only in onAnimationEnd.
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).animate()
                            .alpha(0f)
                            .setDuration(progress.duration)
                            .setInterpolator(FastOutLinearInInterpolator())
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) = Unit
                                override fun onAnimationEnd(animation: Animator) {
                                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).visible(false)
                                }
                                override fun onAnimationCancel(animation: Animator) = Unit
                                override fun onAnimationStart(animation: Animator) = Unit
                            })
                            .start()
                    // The shadow fades out whatever progress.shadow says, and its own end listener
                    // hides it.
                    fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout)
                        .animate()
                        .alpha(0f)
                        .setDuration(progress.duration)
                        .setInterpolator(FastOutLinearInInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) = Unit
                            override fun onAnimationEnd(animation: Animator) {
                                fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout)
                                        .visible(false)
                            }
                            override fun onAnimationCancel(animation: Animator) = Unit
                            override fun onAnimationStart(animation: Animator) = Unit
                        })
                        .start()
                } else {
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).alpha = 0f
                    fragment.rootView.findViewById<MaterialProgressBar>(R.id.progress_layout).visible(false)
                    fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout).alpha = 0f
                    fragment.rootView.findViewById<FrameLayout>(R.id.shadow_layout).visible(false)
                }
            }
        }
    }
}
