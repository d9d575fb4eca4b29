/*
 * A circular toggle view that draws its icon in an "off" tint and reveals an "on"-tinted copy
 * inside a growing circle. Touches, switch and initSwitch all go through applyState, which either
 * sets the wave alpha and rate at once or starts one animator set that changes them over time.
 * Every change to these values invalidates the view, and onDraw turns the current rate into the
 * circle's radius. Listeners get the checked state from applyState and from touch events.
 */
package com.braririx.app.activities.gaining.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import com.braririx.app.R
import com.braririx.app._12dp
import com.braririx.app._1dp
import com.braririx.app.utils.deepCopy
import com.braririx.app.utils.setBackgroundCompat
import kotlin.math.min

class ToggleButton: View {
    /**
     * Read before the padding initializers below, because Float.d2p multiplies by it.
     */
    private val density: Float = context.resources.displayMetrics.density
    private val backgroundPaint: Paint
    private val wavePaint: Paint
    private val wavePath: Path
    private val iconBounds: Rect
    private val listeners: ArrayList<Listener>
    /**
     * Guards init so the styled attributes are applied only once per instance.
     */
    private var initiated = false
    private var iconDrawableOn: InsetDrawable? = null
    private var iconDrawableOff: InsetDrawable? = null
    /**
     * Fraction of the full radius the wave circle has reached: 0.0 hides the on-icon and 1.0 shows
     * the largest circle. The animators update it every frame, and the setter's invalidate makes
     * each step redraw.
     */
    var animationWaveRate = 0.0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Current wave opacity from 0 to 1. The animators start from it, so an interrupted animation
     * continues from where it stopped.
     */
    private var animationWaveAlpha = 0F
    private var viewAnimator: Animator? = null

    var wavePaddingPx: Float = 4F.d2p()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var iconPaddingPx: Float = 4F.d2p()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var animationWaveAlphaDuration: Long = 250L
    var animationWaveRateDuration: Long = 250L
    private fun setAnimationWaveAlpha(value: Float) {
        animationWaveAlpha = value
        // Scales the 0..1 fraction to a paint alpha and clamps it, so 0.5 gives 127 and an
        // overshoot such as 1.2 (306) becomes 255.
        wavePaint.alpha = (value * 255).toInt().run {
            when {
                this > 255 -> 255
                this < 0 -> 0
                else -> this
            }
        }
        invalidate()
    }
    var doNotChangeStateOnClick = false
    /**
     * Builds an oval background whose gradient uses the same color at both ends, so it paints as
     * one solid color at whatever size the view gets.
     */
    var areaColor: Int = Color.parseColor("#787B86")
        set(value) {
            field = value

            setBackgroundDrawable(ShapeDrawable(OvalShape()).apply {
                shaderFactory = object : ShapeDrawable.ShaderFactory() {
                    override fun resize(width: Int, height: Int): Shader {
                        return LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                                value, value, Shader.TileMode.REPEAT)
                    }
                }
            })
        }
    /**
     * Retints an icon that already exists. If the icon is set later, setIcon reads this value
     * instead.
     */
    var onColor = Color.WHITE
        set(value) {
            field = value
            iconDrawableOn?.run { DrawableCompat.setTint(this, value) }
            invalidate()
        }
    var offColor = Color.BLACK
        set(value) {
            field = value
            iconDrawableOff?.run { DrawableCompat.setTint(this, value) }
            invalidate()
        }
    var waveColor = Color.DKGRAY
        set(value) {
            field = value
            wavePaint.color = value
            invalidate()
        }
    /**
     * Changed only through switch, initSwitch and touch handling, each of which also passes the
     * new value to applyState.
     */
    var switchOn = false
        private set

    @Suppress("unused")
    constructor(context: Context): super(context) {
        // Each constructor renders the view in a software layer, so the path clipping in onDraw
        // draws on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = areaColor }
        wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = waveColor }
        wavePath = Path()
        iconBounds = Rect()
        listeners = ArrayList()

        init(context, null)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = areaColor }
        wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = waveColor }
        wavePath = Path()
        iconBounds = Rect()
        listeners = ArrayList()

        init(context, attrs)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = areaColor }
        wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = waveColor }
        wavePath = Path()
        iconBounds = Rect()
        listeners = ArrayList()

        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if(initiated) return
        initiated = true

        // Attributes are read by index into the ToggleButton styleable. Padding defaults are 4dp,
        // converted to pixels with the display density.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ToggleButton, 0, 0)?.apply {
            try {
                val defaultDp4 = 4 * this@ToggleButton.resources.displayMetrics.density
                iconPaddingPx = getDimension(7, defaultDp4)
                wavePaddingPx = getDimension(9, defaultDp4)

                // Colors are read before the icon below, so setIcon tints the on and off copies
                // with these values rather than the field defaults.
                onColor = getColor(4, Color.WHITE)
                offColor = getColor(3, Color.BLACK)
                waveColor = getColor(8, Color.BLACK)

                doNotChangeStateOnClick = getBoolean(5, false)

                val color = getColor(2, Color.parseColor("#787B86"))
                val background = ShapeDrawable(OvalShape()).apply {
                    shaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader {
                            return LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                                    color, color, Shader.TileMode.REPEAT)
                        }
                    }
                }

                // With no icon attribute both icon drawables stay null, and onDraw then draws
                // nothing of its own until setIcon(id) is called.
                val icon = getDrawable(6)
                if(icon != null) {
                    setIcon(icon)
                }

                setBackgroundCompat(background)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Sets the state without notifying listeners. It animates only when asked; by default it jumps
     * straight to full or empty.
     */
    fun switch(on: Boolean, animate: Boolean = false) {
        switchOn = on
        applyState(on, animate, notify = false)
    }

    /**
     * Same as switch with animation forced off, so the wave appears at its final size straight
     * away.
     */
    fun initSwitch(on: Boolean) {
        switchOn = on
        applyState(on, animate = false, notify = false)
    }

    /**
     * Gets two results from deepCopy and wraps and tints each one separately. Both are given
     * iconBounds, and onDraw replaces their bounds on every draw.
     */
    private fun setIcon(icon: Drawable) {
        val iconOnSource = icon.deepCopy()
        val iconOffSource = icon.deepCopy()

        val iconOn = DrawableCompat.wrap(iconOnSource)
        val iconOff = DrawableCompat.wrap(iconOffSource)

        DrawableCompat.setTint(iconOn, onColor)
        DrawableCompat.setTint(iconOff, offColor)

        iconOn.bounds = iconBounds
        iconOff.bounds = iconBounds

        iconDrawableOn = InsetDrawable(iconOn, 0)
        iconDrawableOff = InsetDrawable(iconOff, 0)
    }

    /**
     * Decodes the resource bitmap twice so the on and off states each tint their own drawable.
     */
    fun setIcon(@DrawableRes id: Int) {
        val iconOnSource = BitmapDrawable(BitmapFactory.decodeResource(resources, id))
        val iconOffSource = BitmapDrawable(BitmapFactory.decodeResource(resources, id))

        val iconOn = DrawableCompat.wrap(iconOnSource)
        val iconOff = DrawableCompat.wrap(iconOffSource)

        DrawableCompat.setTint(iconOn, onColor)
        DrawableCompat.setTint(iconOff, offColor)

        iconOn.bounds = iconBounds
        iconOff.bounds = iconBounds

        iconDrawableOn = InsetDrawable(iconOn, 0)
        iconDrawableOff = InsetDrawable(iconOff, 0)
    }

    interface Listener {
        fun onChecked(checked: Boolean)
    }

    /**
     * Wraps the lambda in a Listener. Listeners are kept in the order they were added and are
     * never removed.
     */
    fun addListener(block: (checked: Boolean) -> Unit) {
        listeners.add(object : Listener {
            override fun onChecked(checked: Boolean) {
                block(checked)
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN flips the state, animates and notifies. Every other touch event, and
        // every event when doNotChangeStateOnClick is set, reports the unchanged state to all
        // listeners.
        if(event.action == MotionEvent.ACTION_DOWN && !doNotChangeStateOnClick) {
            switchOn = !switchOn
            applyState(switchOn, animate = true, notify = true)
        } else {
            listeners.forEach { it.onChecked(switchOn) }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Scales a length by the current wave rate. For example, a center of 48px at rate 0.5 gives
     * 24px.
     */
    private fun evaluateWaveRate(fromValue: Float): Float {
        return (fromValue * animationWaveRate).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val time = System.currentTimeMillis()

        // Nothing is drawn until both icon drawables exist.
        if(iconDrawableOn == null) return
        if(iconDrawableOff == null) return

        val width = width
        val height = height

        // The circle is centered at (center, center), the middle of the top-left square of side
        // min(width, height).
        val center = min(width, height) / 2F
        // Worked example: a 96px view at rate 0.5 with 8px wave padding gives 48 * 0.5 - 8 = 16px.
        val strokeRadius = evaluateWaveRate(center) - wavePaddingPx

        // Insets on each side that leave a centered box about _12dp wide and high for the icon.
        // Integer truncation can make it a pixel larger.
        val w = ((width - _12dp) * 0.5f).toInt()
        val h = ((height - _12dp) * 0.5f).toInt()

        with(iconBounds) {
            left = w
            top = h
            right = width - w
            bottom = height - h
        }

        iconDrawableOn!!.bounds = iconBounds
        iconDrawableOff!!.bounds = iconBounds

        // The off icon is always drawn underneath. The on icon is drawn over it only inside the
        // wave circle.
        iconDrawableOff!!.draw(canvas)
        // The "on" icon is only visible inside the wave circle
        if (strokeRadius > _1dp) {
            // The path is reused and reset each frame, then serves both as the filled wave circle
            // and as the clip.
            wavePath.reset()
            wavePath.addCircle(center, center, strokeRadius, Path.Direction.CW)
            canvas.drawPath(wavePath, wavePaint)

            // save and restore limit the clip to the on-icon draw, so later drawing on this canvas
            // is not clipped.
            canvas.save()
            canvas.clipPath(wavePath)
            iconDrawableOn!!.draw(canvas)
            canvas.restore()
        }

        println((System.currentTimeMillis() - time).toString())
    }

    /**
     * Animated changes hand a combined alpha-and-rate set to updateViewAnimator. Non-animated
     * changes set both values directly. When notify is true, listeners hear the target state right
     * away, before any animation finishes.
     */
    private fun applyState(on: Boolean, animate: Boolean = false, notify: Boolean) {
        when {
            animate && on -> {
                updateViewAnimator(AnimatorSet().apply {
                    playTogether(getBackgroundAlphaInAnimator(), getBackgroundInAnimator())
                })
            }
            animate && !on -> {
                updateViewAnimator(AnimatorSet().apply {
                    playTogether(getBackgroundAlphaOutAnimator(), getBackgroundOutAnimator())
                })
            }
            on -> {
                setAnimationWaveAlpha(1f)
                animationWaveRate = 1.0
            }
            else -> {
                setAnimationWaveAlpha(0f)
                animationWaveRate = 0.0
            }
        }

        if(notify) {
            listeners.forEach { it.onChecked(on) }
        }
    }

    /**
     * Duration shrinks with how far alpha has already come. From alpha 0.4, it runs 250 - 100 =
     * 150ms at the default duration.
     */
    private fun getBackgroundAlphaInAnimator(): Animator {
        return ValueAnimator.ofFloat(animationWaveAlpha, 1F).apply {
            duration = animationWaveAlphaDuration - (animationWaveAlphaDuration * animationWaveAlpha).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener { setAnimationWaveAlpha(it.animatedValue as Float) }
        }
    }

    private fun getBackgroundAlphaOutAnimator(): Animator {
        return ValueAnimator.ofFloat(animationWaveAlpha, 0.5F).apply {
            // Duration is proportional to the current alpha, so from 1.0 it takes the full 250ms
            // and from 0 it ends at once.
            duration = (animationWaveAlphaDuration * animationWaveAlpha).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener { setAnimationWaveAlpha(it.animatedValue as Float) }
        }
    }

    private fun getBackgroundInAnimator(): Animator {
        return ValueAnimator.ofFloat(animationWaveRate.toFloat(), 1F).apply {
            // Rate 0.2 leaves 250 - 50 = 200ms to reach 1.
            duration = animationWaveRateDuration - (animationWaveRateDuration * animationWaveRate).toLong()
            interpolator = AccelerateInterpolator()
            addUpdateListener { animationWaveRate = (it.animatedValue as Float).toDouble() }
        }
    }

    private fun getBackgroundOutAnimator(): Animator {
        return ValueAnimator.ofFloat(animationWaveRate.toFloat(), 0F).apply {
            // Rate 0.6 takes 0.6 * 250 = 150ms to collapse, and a rate of 0 gives a zero-length
            // animation.
            duration = (animationWaveRateDuration * animationWaveRate).toLong()
            interpolator = AccelerateInterpolator()
            addUpdateListener { animationWaveRate = (it.animatedValue as Float).toDouble() }
        }
    }

    /**
     * Keeps one running animator set, so a quick second tap cancels the first before the new one
     * starts from the current values.
     */
    private fun updateViewAnimator(animator: Animator) {
        viewAnimator?.cancel()
        viewAnimator = animator
        viewAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
            // The identity check keeps an old set that was replaced from clearing the reference to
            // the newer one when it ends or is canceled.
            override fun onAnimationEnd(animation: Animator) {
                if (viewAnimator == animation) viewAnimator = null
            }
            override fun onAnimationCancel(animation: Animator?) {
                if (viewAnimator == animation) viewAnimator = null
            }
        })
        viewAnimator!!.start()
    }

    /**
     * Converts dp to px and truncates toward zero, so 4dp at density 2.75 gives 11px.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun Int.d2p(): Int = (this * density).toInt()

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Double.d2p(): Double = this * density

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Float.d2p(): Float = this * density

    companion object {
        private const val TAG = "ToggleButton"
    }
}
