/*
 * Extension helpers that set view backgrounds, colour a RecyclerView's overscroll glow, measure
 * text and swap a TextView's start and end gravity when its text reads right-to-left. Every
 * background helper, whether it takes a colour resource, a colour int, layered drawables or a
 * configured gradient, passes through setBackgroundCompat. Below Lollipop, setBackgroundCompat
 * keeps the view's padding across the change. gradientDrawable sets colour and shape before
 * running the caller's block.
 */
package com.braririx.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.widget.EdgeEffect
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextDirectionHeuristicsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Below Lollipop the four padding values are read before the change and written back after it;
 * from Lollipop the background is set directly. A null drawable clears the background.
 */
fun View.setBackgroundCompat(drawable: Drawable?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // Restore the padding that may be reset by the background change
        val paddingLeft: Int = paddingLeft
        val paddingTop: Int = paddingTop
        val paddingRight: Int = paddingRight
        val paddingBottom: Int = paddingBottom
        ViewCompat.setBackground(this, drawable)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    } else ViewCompat.setBackground(this, drawable)
}

fun View.setBackgroundLayersCompat(vararg drawables: Drawable) {
    // LayerDrawable paints its layers in array order, so the first drawable is the bottom layer
    // and each later one is drawn over it.
    setBackgroundCompat(LayerDrawable(drawables))
}

fun View.setBackgroundColorResCompat(@ColorRes id: Int) = setBackgroundColorCompat(ContextCompat.getColor(context, id))

fun View.setBackgroundColorCompat(@ColorInt color: Int) = setBackgroundCompat(ColorDrawable(color))

fun View.setGradientDrawableBackground(block: GradientDrawable.() -> Unit) {
    setBackgroundCompat(gradientDrawable(block = block))
}

fun View.getCoordinatorParams() = castLayoutParams<CoordinatorLayout.LayoutParams>()

/**
 * T is not reified, so nothing is checked here; a mismatched type, such as asking for
 * CoordinatorLayout params under another parent, fails with ClassCastException where the caller
 * uses the result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> View.castLayoutParams(): T = layoutParams as T

fun gradientDrawable(
        @ColorInt
        color: Int = 0,
        shape: Int = 0,
        block: (GradientDrawable.() -> Unit)? = null) = GradientDrawable().apply {
    // The defaults are colour 0, which is fully transparent, and shape 0, which is
    // GradientDrawable.RECTANGLE. The block runs last, so anything it sets overrides both.
    setColor(color)
    setShape(shape)
    block?.invoke(this)
}

fun RecyclerView.setEdgeEffectColor(@ColorInt color: Int) {
    // The factory is asked for a new effect for each edge direction, and every effect it returns
    // gets the same tint.
    edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            return if (Build.VERSION.SDK_INT >= 14) {
                // Below Lollipop the effect keeps its default glow. From Lollipop a colour such as
                // 0xFF2196F3 is masked to 0x002196F3, then given alpha 0x10, which yields
                // 0x102196F3.
                EdgeEffect(view.context).apply {
                    // Keeps the RGB of the colour with a faint fixed alpha
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setColor(color and 0xffffff or 0x10000000)
                }
            } else super.createEdgeEffect(view, direction)
        }
    }
}

fun TextPaint.getTextWidth(text: CharSequence) = measureText(text, 0, text.length)

/**
 * ascent() is negative above the baseline, so this returns descent minus the size of the ascent,
 * which is usually a negative number.
 */
fun TextPaint.getTextHeight() = (descent() + ascent())

/**
 * Null or blank text returns at once, with gravity unchanged. FIRSTSTRONG_RTL treats text with no
 * strongly directional character as RTL, so digit-only text is flipped as well.
 */
inline fun TextView.unforceLTR() {
    text?.also {
        if (it.isBlank()) return
    } ?: return
    if (TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL.isRtl(text, 0, text.length)) {
        this@unforceLTR.apply {
            gravity.also {
                when {
                    // Gravity.END and Gravity.START each combine the relative-direction flag with
                    // a side bit. Comparing a value with itself ORed with one of them therefore
                    // tests whether all of that constant's bits are already set. For example,
                    // START|TOP becomes END|TOP, and vertical bits are kept.
                    it == (gravity or Gravity.END) -> it and Gravity.END.inv() or Gravity.START
                    it == (gravity or Gravity.START) -> it and Gravity.START.inv() or Gravity.END
                    else -> it
                }
            }.also {
                gravity = it
            }
        }
    }
}

/**
 * This makes the same swap as unforceLTR, but it tests START first. The order matters only when
 * the gravity holds every bit of both START and END.
 */
inline fun TextView.forceLTR() {
    text?.also {
        if (it.isBlank()) return
    } ?: return
    if (TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL.isRtl(text, 0, text.length)) {
        this@forceLTR.apply {
            gravity.also {
                when {
                    it == (gravity or Gravity.START) -> it and Gravity.START.inv() or Gravity.END
                    it == (gravity or Gravity.END) -> it and Gravity.END.inv() or Gravity.START
                    else -> it
                }
            }.also {
                gravity = it
            }
        }
    }
}
