/*
 * A custom View that draws three small dots stacked vertically at its center over a background
 * that is rounded on one side. Every constructor sets up the dot paint, turns off outline clipping
 * on Lollipop and newer, and reads XML attributes once through init. onMeasure rebuilds the
 * background whenever the width changes. Attaching to a window starts an endless colour blink on
 * the dots, and detaching cancels it. The animator writes ovalColor and calls invalidate, and
 * onDraw then paints all three dots in that colour.
 */
package com.braririx.app.activities.gaining.views

import android.annotation.TargetApi
import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app._16dpf
import com.braririx.app._4dpf
import com.braririx.ui.setBackgroundCompat

class SideSlideButton : View {
    /**
     * Guards init so it reads attributes at most once per instance.
     */
    private var initiated: Boolean = false

    private var position: Position =
        Position.LEFT
    private var _backgroundColor: Int = Color.BLACK
    private var _background: Drawable? = null

    /**
     * The -1 sentinel, together with the null background check, makes the first onMeasure build
     * the background.
     */
    private var _measuredWidth: Int = -1

    private var animator: Animator? = null

    private val ovalPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Written by the blink animator on each frame and read by drawOval.
     */
    private var ovalColor: Int = COLOR_0
    /**
     * Defaults to RADIUS, which is SIZE / 2 = 2dp, so a dot is 4dp across.
     */
    private var radius: Float = RADIUS
    private val ovalRectF: RectF = RectF()

    constructor(context: Context) : super(context) {
        ovalPaint.color = ovalColor
        ovalPaint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = false
        }
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ovalPaint.color = ovalColor
        ovalPaint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = false
        }
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ovalPaint.color = ovalColor
        ovalPaint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = false
        }
        init(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        ovalPaint.color = ovalColor
        ovalPaint.style = Paint.Style.FILL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = false
        }
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (this.initiated) {
            return
        }
        this.initiated = true
        // Without attrs the defaults stay: a black background, LEFT and RADIUS.
        attrs ?: return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SideSlideButton, 0, 0) ?: return
        try {
            // Styleable indices: 0 - background color, 1 - radius, 2 - position
            _backgroundColor = a.getColor(0, Color.BLACK)
            // Value 1 maps to LEFT and 2 to RIGHT. A missing value (-1) or any other value falls
            // back to LEFT.
            val pos = a.getInt(2, -1)
            position = when (pos) {
                1 -> Position.LEFT
                2 -> Position.RIGHT
                else -> Position.LEFT
            }
            // Read in pixels.
            radius = a.getDimension(1, RADIUS)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skips building a new drawable on every measure pass. It rebuilds only when the width
        // differs from the last one used, or when no background exists yet.
        if (_measuredWidth != measuredWidth || _background == null) {
            _measuredWidth = measuredWidth
            GradientDrawable().run {
                setColor(_backgroundColor)
                // Uses the full view width as the corner radius. For example, a 48px-wide view
                // asks for 48px corners.
                val corner = _measuredWidth.toFloat()
                when (position) {
                    // The array holds radius pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners. LEFT rounds the right-hand corners and keeps the left
                    // edge square; RIGHT does the opposite.
                    Position.LEFT -> cornerRadii = floatArrayOf(0f, 0f, corner, corner, corner, corner, 0f, 0f)
                    Position.RIGHT -> cornerRadii = floatArrayOf(corner, corner, 0f, 0f, 0f, 0f, corner, corner)
                }
                if (bounds == null) {
                    bounds = Rect()
                }
                _background = this
                this@SideSlideButton.setBackgroundCompat(this)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts a fresh blink cycle on every attach.
        blink()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling fires onAnimationCancel, which sets the listener flag so onAnimationEnd does
        // not restart the loop.
        animator?.cancel()
        animator = null
    }

    private fun blink() {
        // Stops any earlier animator first, so two loops never drive ovalColor at the same time.
        animator?.cancel()
        // One cycle waits 2000ms, fades COLOR_0 to COLOR_1 over 800ms, then reverses back over
        // another 800ms (REVERSE with repeatCount 1).
        animator = createColorAnimator(COLOR_0, COLOR_1).apply {
            duration = 800
            startDelay = 2000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
            interpolator = FastOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                private var canceled = false

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Restart the blink cycle unless it was cancelled
                    if (canceled) {
                        return
                    }
                    // Resolves to the animator's startDelay, so every restart waits another 2000ms
                    // before fading.
                    startDelay = 2000
                    this@apply.start()
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            // Each frame stores the interpolated colour and invalidates the view so onDraw
            // repaints the dots.
            addUpdateListener { animator ->
                ovalColor = animator.animatedValue as Int
                this@SideSlideButton.invalidate()
            }
            start()
        }
    }

    /**
     * Both branches animate an Int ARGB colour. ofArgb is used on API 21 and above, and
     * ArgbEvaluator with ofObject otherwise.
     */
    private fun createColorAnimator(colorFrom: Int, colorTo: Int): ValueAnimator {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator.ofArgb(colorFrom, colorTo)
        } else {
            ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOval(canvas)
        // Dot centers sit VERTICAL_INDENT + SIZE apart, which is 16dp + 4dp = 20dp. With the
        // default 2dp radius, that leaves a 16dp gap between neighbouring dots.
        drawOval(canvas, offsetY = -VERTICAL_INDENT - SIZE)
        drawOval(canvas, offsetY = VERTICAL_INDENT + SIZE)
    }

    /**
     * Centers a square of side 2 × radius on the view's center, shifted by the offsets, so the
     * oval is a circle. The paint colour is refreshed from ovalColor on each call.
     */
    private fun drawOval(canvas: Canvas, offsetX: Float = 0f, offsetY: Float = 0f) {
        val centerX = width.toFloat() / 2f
        val centerY = height.toFloat() / 2f
        ovalRectF.apply {
            top = centerY - radius + offsetY
            bottom = centerY + radius + offsetY
            right = centerX + radius + offsetX
            left = centerX - radius + offsetX
        }
        ovalPaint.color = ovalColor
        canvas.drawOval(ovalRectF, ovalPaint)
    }

    enum class Position {
        LEFT, RIGHT
    }

    /**
     * Each value is computed on first access and then reused for the rest of the process.
     */
    companion object {
        private val SIZE: Float by lazy {
            _4dpf
        }

        private val RADIUS: Float by lazy {
            SIZE / 2f
        }

        private val VERTICAL_INDENT: Float by lazy {
            _16dpf
        }

        private val COLOR_0: Int by lazy {
            Color.parseColor("#5E6062")
        }

        private val COLOR_1: Int by lazy {
            Res.color(R.color.accent)
        }
    }
}
