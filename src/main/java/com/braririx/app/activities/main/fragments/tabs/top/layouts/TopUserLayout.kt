/*
 * Draws a profile card entirely on its own canvas: a rounded block in the accent colour, an inset
 * content panel below a header band, and a circular avatar with initials centred on the line where
 * the header meets the panel. Every drawing property has a setter that stores the value and calls
 * invalidate only when it differs, and onDraw recomputes all geometry from the current values on
 * each pass. A single Paint, RectF and TextPaint are reused for every shape, so each draw step
 * sets the colour, style and stroke it needs before drawing.
 */
package com.braririx.app.activities.main.fragments.tabs.top.layouts

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

class TopUserLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint: Paint
    private val rect: RectF
    private val textPaint: TextPaint
    private var currentAccentColorAnimator: Animator? = null

    /**
     * Fills the outer card, the avatar ring and the avatar disc.
     */
    var accentColor: Int = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Fills the inner panel and the disc behind the avatar ring.
     */
    var contentColor: Int = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var initialsText: String = "N"
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var initialsTextColor: Int = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var initialsTypeface: Typeface? = null
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Painted over the whole view first, so it shows outside the card's rounded corners.
     */
    var areaColor: Int = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Y position of the avatar centre and of the content panel's top edge.
     */
    var headerHeight: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * A diameter; onDraw halves it into a radius.
     */
    var avatarSize: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * Inset of the content panel from the left, right and bottom edges; the top inset is
     * headerHeight instead.
     */
    var borderWidth: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var cornerRadius: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * In sp, converted to pixels by getSp on every draw.
     */
    var initialsTextSize: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var avatarCircleWidth = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var avatarCircleInnerMargin = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var avatarCircleOuterMargin = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var animDuration = 400L

    init {
        // A non-null background drawable makes a ViewGroup run its own onDraw, which it skips by
        // default.
        setBackgroundColor(Color.TRANSPARENT)
        paint = Paint()
        rect = RectF()
        textPaint = TextPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        System.currentTimeMillis()

        canvas.drawColor(areaColor)

        val width = width.toFloat()
        val height = height.toFloat()
        // A radius: avatarSize 64 gives 32.
        val avatarSize = this.avatarSize / 2
        val centerX = width / 2
        val headerHeight = this.headerHeight
        // Outer disc radius: with radius 32, ring width 4, inner margin 2 and outer margin 6 this
        // is 44, so at centerX 150 and headerHeight 80 the disc spans x 106..194 and y 36..124.
        val avatarSizeWithCircles =
                avatarSize +
                        avatarCircleWidth +
                        avatarCircleInnerMargin +
                        avatarCircleOuterMargin
        val avatarLeft = centerX - avatarSize
        val avatarTop = headerHeight - avatarSize
        val avatarRight = centerX + avatarSize
        val avatarBottom = headerHeight + avatarSize
        val avatarOuterBackgroundLeft = centerX - avatarSizeWithCircles
        val avatarOuterBackgroundTop = headerHeight - avatarSizeWithCircles
        val avatarOuterBackgroundRight = centerX + avatarSizeWithCircles
        val avatarOuterBackgroundBottom = headerHeight + avatarSizeWithCircles
        // A stroke is centred on its path, so the ring path sits inner margin plus half the stroke
        // outside the avatar. With radius 32, margin 2 and width 4, the path radius is 36 and the
        // stroke covers 34..38, leaving a gap of exactly 2 pixels.
        val avatarCircleStrokeWidthHalf = avatarCircleWidth / 2
        val circleLeft = avatarLeft - avatarCircleInnerMargin - avatarCircleStrokeWidthHalf
        val circleTop = avatarTop - avatarCircleInnerMargin - avatarCircleStrokeWidthHalf
        val circleRight = avatarRight + avatarCircleInnerMargin + avatarCircleStrokeWidthHalf
        val circleBottom = avatarBottom + avatarCircleInnerMargin + avatarCircleStrokeWidthHalf

        paint.isAntiAlias = true
        textPaint.isAntiAlias = true

        // Draw accent color
        paint.color = accentColor
        paint.style = Paint.Style.FILL
        paint.xfermode = null
        rect.top = 0f
        rect.left = 0f
        rect.right = width
        rect.bottom = height
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // Draw content color
        rect.top = headerHeight
        // The panel leaves the accent showing as a header band above it and a border around it.
        rect.left = borderWidth
        rect.right = width - borderWidth
        rect.bottom = height - borderWidth
        paint.color = contentColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // Draw avatar background
        rect.top = avatarOuterBackgroundTop
        rect.left = avatarOuterBackgroundLeft
        rect.right = avatarOuterBackgroundRight
        rect.bottom = avatarOuterBackgroundBottom
        paint.color = contentColor
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 0f
        // This disc hides the header/panel edge behind the ring and leaves a contentColor gap of
        // avatarCircleOuterMargin outside it (38 to 44 in the earlier example).
        canvas.drawOval(rect, paint)

        // Draw avatar circle border
        rect.top = circleTop
        rect.left = circleLeft
        rect.right = circleRight
        rect.bottom = circleBottom
        paint.color = accentColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = avatarCircleWidth
        canvas.drawOval(rect, paint)

        // Draw avatar
        rect.top = avatarTop
        rect.left = avatarLeft
        rect.right = avatarRight
        rect.bottom = avatarBottom
        paint.color = accentColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        // Same colour as the ring; the inner-margin gap between them shows the contentColor disc
        // beneath.
        canvas.drawOval(rect, paint)

        // Draw initials
        textPaint.textSize = getSp(initialsTextSize)
        textPaint.color = initialsTextColor
        textPaint.typeface = initialsTypeface
        val textX = getTextX(centerX, initialsText, textPaint)
        val textY = getTextY(headerHeight, initialsText, textPaint)
        canvas.drawText(initialsText, textX, textY, textPaint)

        System.currentTimeMillis()
    }

    private fun animateAccentColor() {
    }

    /**
     * Subtracts half the measured width so the text is centred horizontally on centeredX.
     */
    private fun getTextX(centeredX: Float, text: String, textPaint: TextPaint): Float =
            centeredX - textPaint.measureText(text) / 2f

    /**
     * Ascent is negative and descent positive, so their half-sum is the glyph box centre relative
     * to the baseline. For ascent -30 and descent 8 this is -11, which puts the baseline 11 pixels
     * below centeredY.
     */
    private fun getTextY(centeredY: Float, text: String, textPaint: TextPaint): Float =
            centeredY - (textPaint.descent() + textPaint.ascent()) / 2f

    /**
     * Scales by the display's text density, so 20sp at a scale of 2 gives 40 pixels.
     */
    private fun getSp(sp: Float): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
    )
}
