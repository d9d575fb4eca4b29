/*
 * Drives a floating scroll-to-top button. Hiding slides the view 100 dp down and fades it out;
 * showing returns it to place at 0.8 alpha, either animated over 300 ms or set at once. A showed
 * flag makes repeated show or hide calls do nothing. show acts only once the count given to
 * setPostsCount reaches 24, and a count below 24 hides the button at once.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.os.Build
import android.view.View
import com.dorteza.android.ContextProvider

class SlideTopButtonView(private val view: View) {

    private val _100dpf: Float

    init {
        // 100 dp converted to pixels using the display density.
        _100dpf = ContextProvider.context.resources.displayMetrics.density * 100f
        // View elevation is available only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            view.elevation = ContextProvider.context.resources.displayMetrics.density * 2f
        }
    }

    fun onClick(block: () -> Unit) {
        view.setOnClickListener { block() }
    }

    /**
     * Starts true, matching the view's unmoved layout state, so the first hide takes effect.
     */
    private var showed: Boolean = true
    public fun show(animate: Boolean) {
        if (!showed && postsCount >= 24) {
            showed = true
            if (animate) {
                // Stops any running view animation before the property animation starts.
                view.animation?.cancel()
                view.clearAnimation()
                view.animate()
                    .translationY(0f)
                    .alpha(SHOWED_ALPHA)
                    .setDuration(ANIMATION_DURATION_MILLIS)
                    .start()
            } else {
                view.translationY = 0f
                view.alpha = SHOWED_ALPHA
            }
        }
    }

    public fun hide(animate: Boolean) {
        if (showed) {
            showed = false
            if (animate) {
                view.animation?.cancel()
                view.clearAnimation()
                view.animate()
                    .translationY(_100dpf)
                    .alpha(HIDDEN_ALPHA)
                    .setDuration(ANIMATION_DURATION_MILLIS)
                    .start()
            } else {
                view.translationY = _100dpf
                view.alpha = HIDDEN_ALPHA
            }
        }
    }

    private var postsCount: Int = 0
    public fun setPostsCount(value: Int) {
        postsCount = value
        // For example, 23 posts hide the button without animation; reaching 24 does not show it,
        // and a later show call is still needed.
        if(postsCount < 24) {
            hide(false)
        }
    }

    companion object {
        private const val ANIMATION_DURATION_MILLIS = 300L
        private const val SHOWED_ALPHA = 0.8f
        private const val HIDDEN_ALPHA = 0.0f
        private const val TAG = "SlideTopButtonView"
    }
}
