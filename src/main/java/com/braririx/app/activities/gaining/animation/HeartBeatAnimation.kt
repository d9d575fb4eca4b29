/*
 * Drives a repeating heartbeat on a view: two quick outward pulses, then one slower inward pulse
 * with a slight fade, looping until told to stop. start() launches the chain, and each
 * AnimatorSet's end listener builds and starts the next set, so the loop exists only through these
 * listeners, with no timer. isStarted records the wish to keep beating, and animationRunning marks
 * a live chain. stop() only clears isStarted, so the chain ends at the next beat boundary by
 * calling clear(), which resets the views and cancels any set. Each quick pulse also flashes the
 * optional background view.
 */
package com.braririx.app.activities.gaining.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Анимационный класс, проигрывающий анимацию биения сердца.
 * Анимация является бесконечной и останавливается только по завершении текущего "удара"
 * и вызове метода stop()
 *
 * Основные параметры аниамции указаны в @see [Params]
 */
class HeartBeatAnimation (
        val param: HeartBeatAnimation.Params
) {


    companion object {
        private const val TAG = "HeartBeatAnimation"


        /**
         * Параметры значений, которые изменяются во время анимации
         */

        private const val DEFAULT_SHORT_BEAT_DURATION = 250L
        private const val DEFAULT_LONG_BEAT_DURATION = 500L
        private const val SHORT_BEAT_SCALE_VALUE = 1.2f
        private const val LONG_BEAT_SCALE_VALUE = 0.8f
        private const val LONG_BEAT_ALPHA_END = 0.9f
        private const val BACKGROUND_RELATIVE_DURATION = 0.9f

        private val DECELERATE_INTERPOLATOR = DecelerateInterpolator()
        private val LINEAR_INTERPOLATOR = LinearInterpolator()
    }



    /**
     * Properties declared in the body are not part of the data class's equals, hashCode or copy,
     * so a copied Params gets the defaults back. The two durations are read once when the
     * animation is constructed. The scale, alpha and background values are read each time a beat
     * is built, so changing them affects the next beat.
     */
    data class Params(
            val view : View,
            val bgView : View? = null
    ) {
        var shortBeatDuration = DEFAULT_SHORT_BEAT_DURATION
        var longBeatDuration = DEFAULT_LONG_BEAT_DURATION
        var shortBeatScaleValue = SHORT_BEAT_SCALE_VALUE
        var longBeatScaleValue = LONG_BEAT_SCALE_VALUE
        var longBeatAlphaEnd = LONG_BEAT_ALPHA_END
        var backgroundRelativeDuration = BACKGROUND_RELATIVE_DURATION
    }

    /**
     * True between start() and stop(). It is checked at the end of every beat to decide whether to
     * chain on or to clear.
     */
    var isStarted : Boolean = false
        private set
    private var shortBeatAnimatorSet: AnimatorSet? = null
    private var longBeatAnimatorSet: AnimatorSet? = null
    private var bgAnimatorSet : AnimatorSet? = null
    /**
     * Marks that a beat chain is alive, and only clear() resets it. This lets start() called right
     * after stop() rejoin the running chain instead of starting a second one.
     */
    private var animationRunning : Boolean = false
    /**
     * Working copies of the durations. They differ from param only after relativeSpeed is set.
     */
    private var shortBeatDuration = param.shortBeatDuration
    private var longBeatDuration = param.longBeatDuration

    fun start() {
        if (isStarted) return
        isStarted = true
        if (!animationRunning) {
            animationRunning = true
            startShortDoubleBeatAnimator()
        }
    }

    /**
     * Cancels nothing. The current beat finishes, and its end listener sees isStarted false and
     * calls clear().
     */
    fun stop() {
        if (!isStarted) {
            return
        }
        isStarted = false
    }

    /**
     * Calls stop() first so that isStarted is already false when the cancels below fire end
     * listeners, and those listeners then cannot chain a new beat.
     */
    fun clear() {
        stop()
        param.view.apply {
            scaleY = 1.0f
            scaleX = 1.0f
            alpha = 1.0f
        }
        param.bgView?.apply {
            visibility = View.GONE
            scaleX = 1.0f
            scaleY = 1.0f
            alpha = 1.0f
        }
        // A cancel fires onAnimationCancel and then onAnimationEnd. The flag that the short-beat
        // listener sets in onAnimationCancel makes its end handler return early.
        shortBeatAnimatorSet?.cancel()
        shortBeatAnimatorSet = null
        longBeatAnimatorSet?.cancel()
        longBeatAnimatorSet = null
        bgAnimatorSet?.cancel()
        bgAnimatorSet = null
        animationRunning = false
    }


    /**
     * Multiplies the durations, so values above 1 slow the beat: 2.0 gives 500 ms short and 1000
     * ms long beats with the defaults. Only sets built after the change use the new durations, and
     * the running beat keeps its own. The durations are always computed from param, so repeated
     * calls do not compound.
     */
    var relativeSpeed = 1.0f
        set(relativeSpeed) {
            field = relativeSpeed
            shortBeatDuration = (param.shortBeatDuration * relativeSpeed).toLong()
            longBeatDuration = (param.longBeatDuration * relativeSpeed).toLong()
        }


    /**
     * repeatCount is how many more short beats follow this one. The default 1 gives the double
     * beat: this call with 1, a second call with 0, then the long beat.
     */
    private fun startShortDoubleBeatAnimator(repeatCount: Int = 1) {
        // Set on cancel or once the set has handed off, so onAnimationEnd acts only once and never
        // after clear().
        val ab = AtomicBoolean(false)
        AnimatorSet().apply {
            playTogether(createShortBeatAnimators())
            setupStartValues()
            // The duration set on the AnimatorSet applies to each child. Each child repeats once
            // in reverse, so one pulse goes out to shortBeatScaleValue and back.
            duration = shortBeatDuration
            interpolator = DECELERATE_INTERPOLATOR
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {
                    ab.set(true)
                }

                override fun onAnimationStart(animation: Animator) {
                    animationRunning = true
                    // Runs at the start of each short beat, so the background flashes twice per
                    // cycle.
                    startBackgroundAnimation()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (ab.get()) return
                    if (repeatCount > 0) {
                        // The new set replaces shortBeatAnimatorSet, and the finished one is not
                        // nulled on this path.
                        if (isStarted) startShortDoubleBeatAnimator(repeatCount - 1) else clear()
                        return
                    }
                    ab.set(true)
                    shortBeatAnimatorSet = null
                    if (isStarted) {
                        startLongBeatAnimation()
                    } else {
                        clear()
                    }
                }

                private fun startBackgroundAnimation() {
                    if (param.bgView == null) return
                    param.bgView.clearAnimation()
                    param.bgView.apply {
                        scaleX = 0.4F
                        scaleY = 0.4F
                        alpha = 0F
                        visibility = View.VISIBLE
                    }
                    val scaleXAnimator = ObjectAnimator.ofFloat(param.bgView, View.SCALE_X, 0F, 1F)
                    val scaleYAnimator = ObjectAnimator.ofFloat(param.bgView, View.SCALE_Y, 0F, 1F)
                    // Alpha plays up and back down while scale plays only once, so the view fades
                    // out after reaching full size.
                    val alphaAnimator = ObjectAnimator.ofFloat(param.bgView, View.ALPHA, 0F, 1F).apply {
                        repeatMode = ValueAnimator.REVERSE
                        this.repeatCount = 1
                    }

                    AnimatorSet().apply {
                        playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
                        // With the defaults this is 250 × 0.9 = 225 ms per pass. It reads the
                        // current shortBeatDuration, so it follows relativeSpeed.
                        duration = (shortBeatDuration * param.backgroundRelativeDuration).toLong()
                        interpolator = DECELERATE_INTERPOLATOR
                        setupStartValues()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {}
                            override fun onAnimationEnd(animation: Animator?) {
                                // Hides the background again after each flash. clear() also hides
                                // it.
                                param.bgView.visibility = View.GONE

                            }

                            override fun onAnimationCancel(animation: Animator?) {}
                            override fun onAnimationStart(animation: Animator?) {}
                        })
                        start()
                    }
                }

            })
            shortBeatAnimatorSet = this
            start()
        }
    }


    private fun startLongBeatAnimation() {
        val cancelled = AtomicBoolean(false)
        // Resets rotation before the pulse, since the animators below do not touch it.
        param.view.rotation = 0f
        AnimatorSet().apply {
            playTogether(createLongBitAnimators())
            duration = longBeatDuration
            interpolator = LINEAR_INTERPOLATOR
            setupStartValues()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // cancelled guards against running this body twice. Once it is set, the end
                    // listener does nothing.
                    if (cancelled.get()) return
                    cancelled.set(true)
                    longBeatAnimatorSet = null
                    param.view.clearAnimation()
                    if (isStarted) {
                        // Loops back to the double short beat with the default repeat count.
                        startShortDoubleBeatAnimator()
                    } else {
                        clear()
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {
                    animationRunning = true
                }

            })
            longBeatAnimatorSet = this
            start()
        }
    }

    /**
     * Scales the view up to shortBeatScaleValue and back. Short beats have no alpha change.
     */
    private fun createShortBeatAnimators(): List<Animator> {

        val scaleXAnimator = ObjectAnimator.ofFloat(param.view, View.SCALE_X, 1f, param.shortBeatScaleValue).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(
                param.view,
                View.SCALE_Y,
                1f,
                param.shortBeatScaleValue
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }

        return listOf(
                scaleXAnimator,
                scaleYAnimator)
    }


    /**
     * Shrinks the view to longBeatScaleValue and dims it to longBeatAlphaEnd, then reverses back
     * to 1. The view therefore ends each long beat at its original size and opacity.
     */
    private fun createLongBitAnimators(): List<Animator> {
        val scaleXAnimator = ObjectAnimator.ofFloat(
                param.view,
                View.SCALE_X,
                1.0f,
                param.longBeatScaleValue
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(
                param.view,
                View.SCALE_Y,
                1.0f,
                param.longBeatScaleValue
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }
        val alphaAnimator = ObjectAnimator.ofFloat(
                param.view,
                View.ALPHA,
                1.0f,
                param.longBeatAlphaEnd
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }

        return listOf(
                scaleXAnimator,
                scaleYAnimator,
                alphaAnimator)
    }
}
