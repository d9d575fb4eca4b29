/*
 * A TextView that, when built with XML attributes, applies a font name through TypefaceHelper and
 * sets a compound drawable on each of its four sides from its own attributes, each optionally
 * tinted and given an alpha. All of this happens in applyTypeface, which every constructor with a
 * non-null attribute set calls after the superclass is built. Each side's drawable is loaded,
 * passed through the tint lambda and then the alpha lambda, and set with its intrinsic bounds.
 * Errors while reading attributes are printed and swallowed, and onKeyUp likewise turns an
 * exception into an unhandled result.
 */
package com.dorteza.android.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.balolam.dorteza.R
import com.dorteza.android.helpers.TypefaceHelper

open class DortezaTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        if (attrs != null) applyTypeface(context, attrs)
    }

    private fun applyTypeface(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DortezaTextView
        )
        try {
            // TextUtils.isEmpty is true for null as well as empty text, so the !! below only runs
            // with a non-empty name.
            val typeface = array.getString(R.styleable.DortezaTextView_text_view_font)

            if (!TextUtils.isEmpty(typeface)) {
                TypefaceHelper.applyTypeface(typeface!!, this)
            }

            // LEFT
            val leftTintResId = if (array.hasValue(R.styleable.DortezaTextView_text_view_drawableLeftTint)) array.getColor(
                R.styleable.DortezaTextView_text_view_drawableLeftTint, -1
            ) else null
            // -1 marks a missing alpha attribute, and the alpha lambda only acts on values of zero
            // or more. Tints use hasValue and null instead of a default because -1 as a colour is
            // opaque white and could not be told apart from a real tint.
            val leftAlpha = array.getFloat(
                R.styleable.DortezaTextView_text_view_drawableLeftAlpha, -1f
            )
            // TOP
            val topTintResId = if (array.hasValue(R.styleable.DortezaTextView_text_view_drawableTopTint)) array.getColor(
                R.styleable.DortezaTextView_text_view_drawableTopTint, -1
            ) else null
            val topAlpha = array.getFloat(
                R.styleable.DortezaTextView_text_view_drawableTopAlpha, -1f
            )
            // RIGHT
            val rightTintResId = if (array.hasValue(R.styleable.DortezaTextView_text_view_drawableRightTint)) array.getColor(
                R.styleable.DortezaTextView_text_view_drawableRightTint, -1
            ) else null
            val rightAlpha = array.getFloat(
                R.styleable.DortezaTextView_text_view_drawableRightAlpha, -1f
            )
            // BOTTOM
            val bottomTintResId = if (array.hasValue(R.styleable.DortezaTextView_text_view_drawableBottomTint)) array.getColor(
                R.styleable.DortezaTextView_text_view_drawableBottomTint, -1
            ) else null
            val bottomAlpha = array.getFloat(
                R.styleable.DortezaTextView_text_view_drawableBottomAlpha, -1f
            )

            // Each side stays null unless its Compat attribute resolves to a drawable.
            var left: Drawable? = null
            var top: Drawable? = null
            var right: Drawable? = null
            var bottom: Drawable? = null
            // From Lollipop on, the drawable is read straight from the TypedArray. Older versions
            // read the resource id instead and load it through AppCompatResources, which can
            // inflate vector drawables there. -1 marks an unset attribute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = array.getDrawable(
                    R.styleable.DortezaTextView_text_view_drawableLeftCompat
                )
                right = array.getDrawable(
                    R.styleable.DortezaTextView_text_view_drawableRightCompat
                )
                bottom = array.getDrawable(
                    R.styleable.DortezaTextView_text_view_drawableBottomCompat
                )
                top = array.getDrawable(
                    R.styleable.DortezaTextView_text_view_drawableTopCompat
                )
            } else {
                val leftResId = array.getResourceId(
                    R.styleable.DortezaTextView_text_view_drawableLeftCompat, -1
                )
                val rightResId = array.getResourceId(
                    R.styleable.DortezaTextView_text_view_drawableRightCompat, -1
                )
                val bottomResId = array.getResourceId(
                    R.styleable.DortezaTextView_text_view_drawableBottomCompat, -1
                )
                val topResId = array.getResourceId(
                    R.styleable.DortezaTextView_text_view_drawableTopCompat, -1
                )

                if (leftResId != -1) left = AppCompatResources.getDrawable(context, leftResId)
                if (rightResId != -1) right = AppCompatResources.getDrawable(context, rightResId)
                if (bottomResId != -1) bottom = AppCompatResources.getDrawable(context, bottomResId)
                if (topResId != -1) top = AppCompatResources.getDrawable(context, topResId)
            }

            // Wraps the drawable with DrawableCompat so the tint goes through the compat path on
            // every API level. Null passes through unchanged, and a side without a tint attribute
            // keeps its own colours.
            val tint: (drawable: Drawable?, color: Int?) -> Drawable? = { drawable, color ->
                if (drawable != null && color != null) {
                    // The tint is set on the wrapper, so the wrapper rather than the original is
                    // what gets returned and displayed.
                    val wrap = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(wrap, color)
                    wrap
                } else drawable
            }
            val alpha: (drawable: Drawable?, alpha: Float) -> Drawable? = { drawable, alpha ->
                if (drawable != null && alpha >= 0) {
                    // Maps 0..1 onto 0..255 and clamps the result. For example, 0.5 gives 127.5,
                    // which truncates to 127, and 1.5 gives 382, which is clamped to 255.
                    val int = (alpha * 0xFF).toInt()
                    drawable.alpha = if (int > 0xFF) 0xFF else if (int < 0) 0 else int
                }
                drawable
            }

            // Arguments go left, top, right, bottom. Tint runs before alpha, so the alpha lands on
            // the tinted wrapper. A side passed as null ends up with no drawable, replacing any
            // drawable super set for it, for example from android:drawableLeft.
            setCompoundDrawablesWithIntrinsicBounds(
                alpha(tint(left, leftTintResId), leftAlpha),
                alpha(tint(top, topTintResId), topAlpha),
                alpha(tint(right, rightTintResId), rightAlpha),
                alpha(tint(bottom, bottomTintResId), bottomAlpha)
            )
        } catch (e: Throwable) {
            // If the throw happens before setCompoundDrawablesWithIntrinsicBounds, none of the
            // four sides is changed, and the view keeps whatever super set up.
            e.printStackTrace()
        } finally {
            // Runs after both paths, so the TypedArray is always returned even when reading fails.
            array.recycle()
        }
    }

    // Failures in key handling are logged and reported as unhandled
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        try {
            return super.onKeyUp(keyCode, event)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reached only after an exception; false lets the event go on being dispatched as
        // unconsumed.
        return false
    }
}
