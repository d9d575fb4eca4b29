/*
 * Draws a circular avatar: with a drawable it may add a plain ring, and without one it paints a
 * colored circle holding the initials text. Premium mode paints a gradient ring and an optional
 * badge over either case. Padding is overridden so content always sits inside the border width
 * plus border padding. Setters change paints or fields and call invalidate, and onDraw chooses
 * what to paint from the drawable, isPremium, isBorderDisabled and profileStubDisabled.
 */
package com.torbelia.materialviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import kotlin.math.min

@Suppress("unused")
class ProfileImageView : AppCompatImageView {
    /**
     * Invalidates only when the text actually changes, so repeated identical assignments cause no
     * redraw.
     */
    var profileInitials: String = ""
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * The caller's requested padding, kept without the border additions, so refreshPadding can
     * reapply it after a border change without stacking the extra inset twice.
     */
    private var realPaddingTop = 0
    private var realPaddingLeft = 0
    private var realPaddingRight = 0
    private var realPaddingBottom = 0

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * Its stroke width is set only in setBorderWidth, and its gradient shader is rebuilt on each
     * premium draw.
     */
    private val premiumBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val initialsBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val initialsTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var circleLinePadding = 0f
    private var isBorderDisabled = false
    private var isPremium = false
    private var borderWidth = 0f
    private var profileStubDisabled = false
    private var premiumStyle = PremiumStyle.STUB


    /**
     * Skips init, so no styled attributes are read and fields keep their initializer values.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The styled attributes are recycled in finally, so they are released even if a read
        // throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ProfileImageView, 0, 0)
        try {
            val generateStubColor = a.getBoolean(R.styleable.ProfileImageView_mvpimv_generate_stub_color, true)
            val profileStubBackgroundColor = a.getColor(R.styleable.ProfileImageView_mvpimv_stub_color, Color.BLACK)
            val profileStubTextColor = a.getColor(R.styleable.ProfileImageView_mvpimv_text_color, Color.WHITE)
            // The 16 dp default is converted to pixels via display density, for example 32 px at
            // density 2.
            val profileStubTextSize = a.getDimensionPixelSize(R.styleable.ProfileImageView_mvpimv_text_size, getInDp(16))
            val borderColor = a.getColor(R.styleable.ProfileImageView_mvpimv_border_color, Color.WHITE)
            circleLinePadding = a.getDimension(R.styleable.ProfileImageView_mvpimv_border_padding, 0f)
            isBorderDisabled = a.getBoolean(R.styleable.ProfileImageView_mvpimv_border_disabled, false)
            borderWidth = a.getDimension(R.styleable.ProfileImageView_mvpimv_border_width, getInDp(1f))
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth

            // When stub color generation is on (the default), a random palette color replaces
            // mvpimv_stub_color, so each instance may get a different background.
            if (generateStubColor) {
                initialsBackgroundPaint.color = ProfileColorsPalette.random()
            } else {
                initialsBackgroundPaint.color = profileStubBackgroundColor
            }
            initialsTextPaint.color = profileStubTextColor
            initialsTextPaint.textSize = profileStubTextSize.toFloat()
        } finally {
            a.recycle()
        }
    }

    fun setProfileStubTextTypeface(typeface: Typeface) {
        initialsTextPaint.typeface = typeface
        this.invalidate()
    }

    fun setProfileStubTextSize(sizeInDp: Float) {
        initialsTextPaint.textSize = getInDp(sizeInDp)
        invalidate()
    }

    fun setProfileStubTextColor(@ColorInt textColor: Int) {
        initialsTextPaint.color = textColor
        invalidate()
    }

    fun setProfileStubColor(@ColorInt backgroundColor: Int) {
        initialsBackgroundPaint.color = backgroundColor
        invalidate()
    }

    fun setProfileStubColorIndex(colorIndex: Int) {
        val profileStubColor = ProfileColorsPalette[colorIndex]
        initialsBackgroundPaint.color = profileStubColor
        invalidate()
    }

    fun setProfileStubEnabled(enabled: Boolean) {
        profileStubDisabled = !enabled
        invalidate()
    }

    fun setBorderColorRes(@ColorRes borderColor: Int) {
        setBorderColor(ContextCompat.getColor(context, borderColor))
    }

    fun setBorderColor(@ColorInt borderColor: Int) {
        borderPaint.color = borderColor
        invalidate()
    }

    fun setBorderWidth(borderWidthInPx: Int) {
        setBorderWidth(borderWidthInPx.toFloat())
    }

    fun setBorderWidthRes(@DimenRes borderWidthRes: Int) {
        setBorderWidth(resources.getDimension(borderWidthRes))
    }

    fun setBorderWidth(borderWidth: Float) {
        // The value is treated as dp and scaled by density, and both the plain and premium paints
        // share this width.
        this.borderWidth = getInDp(borderWidth)
        borderPaint.strokeWidth = this.borderWidth
        premiumBorderPaint.strokeWidth = this.borderWidth
        // Padding is reapplied because the extra inset depends on borderWidth.
        refreshPadding()
        invalidate()
    }

    private fun refreshPadding() {
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom)
    }

    /**
     * Adds borderWidth and circleLinePadding to every side before passing to the superclass; for
     * example left 4 with border 2 and border padding 3 gives 9 px.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        realPaddingTop = top
        realPaddingLeft = left
        realPaddingRight = right
        realPaddingBottom = bottom
        super.setPadding((
                left
                        + borderWidth
                        + circleLinePadding).toInt(),
            (top
                    + borderWidth
                    + circleLinePadding).toInt(),
            (right
                    + borderWidth
                    + circleLinePadding).toInt(),
            (bottom
                    + borderWidth
                    + circleLinePadding).toInt())
    }

    fun setBorderPadding(borderPadding: Int) {
        circleLinePadding = getInDp(borderPadding.toFloat())
        invalidate()
    }

    fun setBorderPadding(borderPadding: Float) {
        circleLinePadding = getInDp(borderPadding)
        invalidate()
    }

    fun setBorderDisabled(borderDisabled: Boolean) {
        isBorderDisabled = borderDisabled
        invalidate()
    }

    fun setPremium(isPremium: Boolean) {
        this.isPremium = isPremium
        invalidate()
    }

    fun setPremiumStyle(premiumStyle: PremiumStyle) {
        this.premiumStyle = premiumStyle
        invalidate()
    }

    /**
     * With a photo the plain ring is drawn only if the border is enabled and the view is not
     * premium; without a photo the initials circle is drawn unless the stub is disabled; the
     * premium ring is then drawn on top in both cases.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable != null) { // has photo
            if (!isBorderDisabled && !isPremium) drawCircleLine(canvas)
        } else { // no photo
            if (!profileStubDisabled) {
                val indentForPremium = if (isPremium) borderWidth else 0f
                drawPlaceholder(canvas, indentForPremium)
            }
        }
        if (isPremium) drawPremiumCircleLine(canvas)
    }

    private fun drawCircleLine(canvas: Canvas) {
        val canvasSize = min(canvas.width, canvas.height)
        // A stroke is centered on its path, so taking half of (size minus width) keeps it inside
        // the canvas; for size 100, border 4 and padding 6 the radius is 48 - 6 = 42.
        val radius = (canvasSize - borderWidth) / 2f - circleLinePadding
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }

    private fun drawPremiumCircleLine(canvas: Canvas) {
        val canvasSize = min(canvas.width, canvas.height).toFloat()
        val outerRadius = (canvasSize - borderWidth) / 2f
        val innerRadius = outerRadius - circleLinePadding
        val cx = width / 2f
        val cy = height / 2f
        val centerX = canvasSize / 2f
        // The gradient runs vertically from the top to the bottom of the square, first color at
        // the top; it is rebuilt on every draw so style changes take effect.
        premiumBorderPaint.shader = LinearGradient(centerX, 0f, centerX, canvasSize, premiumStyle.colors, null, Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, innerRadius, premiumBorderPaint)

        val badgeDrawable = premiumStyle.badgeDrawable
        if (badgeDrawable != null) {
            // The badge is twice its intrinsic width wide and centered on cx; vertically it starts
            // intrinsicHeight plus borderWidth above the outer ring bottom and ends
            // intrinsicHeight below it. For cx 50, cy 50, outer radius 48, a 10x8 badge and border
            // 4, the bounds are 40, 86, 60, 106.
            val left = (cx - badgeDrawable.intrinsicWidth).toInt()
            val bottomY = cy + outerRadius
            val top = (bottomY - badgeDrawable.intrinsicHeight - borderWidth).toInt()
            val right = (cx + badgeDrawable.intrinsicWidth).toInt()
            val bottom = (bottomY + badgeDrawable.intrinsicHeight).toInt()
            badgeDrawable.setBounds(left, top, right, bottom)
            badgeDrawable.draw(canvas)
        }
    }

    private fun drawPlaceholder(canvas: Canvas, paddingIndent: Float) {
        // Radius and center come from the padded content box, so the circle sits inside the border
        // inset, while the text is centered on the full view.
        val newRadius = (width - paddingLeft - paddingRight) / 2f
        canvas.drawCircle(
            newRadius + paddingLeft,
            (height - paddingTop - paddingBottom) / 2f + paddingTop,
            newRadius,
            initialsBackgroundPaint)
        val x = getTextX(width.toFloat(), profileInitials, initialsTextPaint)
        val y = getTextY(height.toFloat(), profileInitials, initialsTextPaint)
        canvas.drawText(profileInitials, x, y, initialsTextPaint)
    }

    private fun getTextX(w: Float, text: String, paint: TextPaint): Float {
        return w / 2f - paint.measureText(text) / 2f
    }

    private fun getTextY(h: Float, text: String, paint: TextPaint): Float {
        // Ascent is negative, so this midpoint lies above the baseline; subtracting it centers
        // glyphs vertically, for example ascent -12 and descent 4 give -4, so a height of 100 puts
        // the baseline at 54.
        val centerY = (paint.descent() + paint.ascent()) / 2f
        return h / 2f - centerY
    }

    private fun getInDp(dp: Int): Int {
        return convertDpToPixels(dp.toFloat(), context).toInt()
    }

    private fun getInDp(dp: Float): Float {
        return convertDpToPixels(dp, context)
    }

    companion object {
        /**
         * Scales by display density, so 1 dp is 1 px at density 1 and 3 px at density 3.
         */
        private fun convertDpToPixels(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
        }
    }
}
