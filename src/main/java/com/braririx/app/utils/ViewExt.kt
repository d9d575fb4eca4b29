/*
 * Extension helpers for building, sizing and styling Android views from Kotlin code instead of
 * XML. The Context builders create a container or widget and run an init lambda on it. Inside that
 * lambda, the lparams, rlparams and llparams helpers attach layout params, and the
 * RelativeLayout.LayoutParams helpers add placement rules. The TextView font helpers all go
 * through the write-only typefacePath property, which hands the path to TypefaceHelper. onLaidOut
 * defers a block until the view has been laid out with a usable size.
 */
package com.braririx.app.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION_CODES
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.ui.setBackgroundCompat as uiSetBackgroundCompat

const val VIEW_MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
/**
 * Returns the constant whatever the view is, so builder lambdas can write matchParent without a
 * qualifier.
 */
val View.matchParent get() = VIEW_MATCH_PARENT

const val VIEW_WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
val View.wrapContent get() = VIEW_WRAP_CONTENT

/**
 * The block is crossinline because it runs later inside the listener lambda; any click listener
 * set earlier is replaced.
 */
inline fun View.onClick(crossinline block: () -> Unit) = setOnClickListener { block() }

/**
 * Throws if the drawable has no constant state; mutate() keeps later changes to the copy from
 * reaching drawables that share the original state.
 */
fun Drawable.deepCopy(): Drawable {
    return constantState!!.newDrawable().mutate()
}

/**
 * Inflates with no parent, so the returned view is not attached to anything.
 */
inline fun LayoutInflater.inflate(@LayoutRes id: Int): View = inflate(id, null)

/**
 * Resolves the resource through color() below, then goes through the aliased setBackgroundCompat.
 */
inline fun View.setBackgroundColorResCompat(@ColorRes id: Int) = setBackgroundColorCompat(color(id))

/**
 * Calls the setBackgroundCompat imported from com.braririx.ui under an alias, not the one in this
 * file.
 */
fun View.setBackgroundColorCompat(@ColorInt color: Int) = uiSetBackgroundCompat(ColorDrawable(color))

/**
 * Both branches call ViewCompat.setBackground; they differ only in whether padding is saved and
 * restored around the call.
 */
fun View.setBackgroundCompat(drawable: Drawable) {
    val SDK = Build.VERSION.SDK_INT
    if (SDK < Build.VERSION_CODES.LOLLIPOP) {
        // Keep the padding across the background change
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom
        ViewCompat.setBackground(this, drawable)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    } else {
        ViewCompat.setBackground(this, drawable)
    }
}

@RequiresApi(VERSION_CODES.LOLLIPOP)
inline fun Window.setNavigationBerColorResCompat(@ColorRes id: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) navigationBarColor = ContextCompat.getColor(context, id)
}

@RequiresApi(VERSION_CODES.LOLLIPOP)
inline fun Window.setNavigationBarColorCompat(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) navigationBarColor = color
}

@RequiresApi(VERSION_CODES.LOLLIPOP)
inline fun Window.setStatusBarColorResCompat(@ColorRes id: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) statusBarColor = ContextCompat.getColor(context, id)
}

@RequiresApi(VERSION_CODES.LOLLIPOP)
inline fun Window.setStatusBarColorCompat(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) statusBarColor = color
}

/**
 * Each call allocates a new ColorDrawable for the window background.
 */
inline fun Window.setBackgroundColor(@ColorInt color: Int) = setBackgroundDrawable(ColorDrawable(color))

inline fun Window.setBackgroundColorRes(@ColorRes id: Int) = setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, id)))

/**
 * The unchecked cast throws when no view has the id, or when the found view is not a T.
 */
inline fun <reified T : View> View.findView(@IdRes id: Int) = findViewById(id) as T

/**
 * Whatever the view's earlier settings, it ends up both focusable and focusable in touch mode
 * after its current focus is cleared.
 */
fun View.declineFocus() {
    clearFocus()

    isFocusableInTouchMode = false
    isFocusable = false
    isFocusableInTouchMode = true
    isFocusable = true
}

inline fun View.removeAnimation() {
    clearAnimation()
}

/**
 * Uses GONE, not INVISIBLE, so a hidden view takes no space in its parent's layout.
 */
inline fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

inline val RecyclerView.ViewHolder.context get() = itemView.context
inline val RecyclerView.ViewHolder.theme get() = itemView.context.theme

fun View.color(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

/**
 * The SPANNABLE buffer type lets callers add or change spans on the text after it is set.
 */
inline fun TextView.setSpannable(sq: CharSequence) = setText(sq, TextView.BufferType.SPANNABLE)

inline fun TextView.gravityCenter() {
    gravity = Gravity.CENTER
}

/**
 * Replaces the whole gravity, so any horizontal gravity set earlier is dropped; the same holds for
 * the other gravity helpers.
 */
inline fun TextView.textCenterVertical() {
    gravity = Gravity.CENTER_VERTICAL
}

inline fun TextView.textCenterHorizontal() {
    gravity = Gravity.CENTER_HORIZONTAL
}

inline fun TextView.ellipsizeEnd() {
    ellipsize = TextUtils.TruncateAt.END
}

inline fun TextView.ellipsizeStart() {
    ellipsize = TextUtils.TruncateAt.START
}

/**
 * Each font helper only assigns an asset path through typefacePath below.
 */
inline fun TextView.fontBold() {
    typefacePath = "RobotoTTF/Roboto-Bold.ttf"
}

inline fun TextView.fontMedium() {
    typefacePath = "RobotoTTF/Roboto-Medium.ttf"
}

inline fun TextView.fontRegular() {
    typefacePath = "RobotoTTF/Roboto-Regular.ttf"
}

inline fun TextView.fontLight() {
    typefacePath = "RobotoTTF/Roboto-Light.ttf"
}

/**
 * Each builder constructs the view with this context, runs init with the new view as receiver, and
 * returns it unattached to any parent.
 */
inline fun Context.relativeLayout(init: RelativeLayout.() -> Unit): RelativeLayout {
    return RelativeLayout(this).apply { init(this) }
}

inline fun Context.linearLayout(init: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(this).apply { init(this) }
}

inline fun Context.frameLayout(init: FrameLayout.() -> Unit): FrameLayout {
    return FrameLayout(this).apply { init(this) }
}

inline fun Context.nestedScrollView(init: NestedScrollView.() -> Unit): NestedScrollView {
    return NestedScrollView(this).apply { init(this) }
}

inline fun Context.swipeRefreshLayout(init: SwipeRefreshLayout.() -> Unit): SwipeRefreshLayout {
    return SwipeRefreshLayout(this).apply { init(this) }
}

inline fun Context.textView(init: AppCompatTextView.() -> Unit): AppCompatTextView {
    return AppCompatTextView(this).apply { init(this) }
}

inline fun Context.imageButton(init: AppCompatImageButton.() -> Unit): AppCompatImageButton {
    return AppCompatImageButton(this).apply { init(this) }
}

inline fun Context.imageView(init: AppCompatImageView.() -> Unit): AppCompatImageView {
    return AppCompatImageView(this).apply { init(this) }
}

/**
 * Always creates FrameLayout params, whatever the eventual parent; both sizes default to wrap
 * content.
 */
inline fun View.lparams(w: Int = wrapContent, h: Int = wrapContent) {
    layoutParams = FrameLayout.LayoutParams(w, h)
}

/**
 * init configures the params before they are assigned to the view.
 */
inline fun View.lparams(w: Int = wrapContent, h: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit) {
    layoutParams = FrameLayout.LayoutParams(w, h).apply { init(this) }
}

inline fun View.rlparams(w: Int = wrapContent, h: Int = wrapContent) {
    layoutParams = RelativeLayout.LayoutParams(w, h)
}

inline fun View.rlparams(w: Int = wrapContent, h: Int = wrapContent, init: RelativeLayout.LayoutParams.() -> Unit) {
    layoutParams = RelativeLayout.LayoutParams(w, h).apply { init(this) }
}

inline fun View.llparams(w: Int = wrapContent, h: Int = wrapContent) {
    layoutParams = LinearLayout.LayoutParams(w, h)
}

inline fun View.llparams(w: Int = wrapContent, h: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit) {
    layoutParams = LinearLayout.LayoutParams(w, h).apply { init(this) }
}

/**
 * Rules with no anchor position the view against its parent.
 */
inline fun RelativeLayout.LayoutParams.alignParentStart() {
    addRule(RelativeLayout.ALIGN_PARENT_START)
}

inline fun RelativeLayout.LayoutParams.alignParentEnd() {
    addRule(RelativeLayout.ALIGN_PARENT_END)
}

inline fun RelativeLayout.LayoutParams.alignParentTop() {
    addRule(RelativeLayout.ALIGN_PARENT_TOP)
}

inline fun RelativeLayout.LayoutParams.alignParentLeft() {
    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
}

inline fun RelativeLayout.LayoutParams.alignParentRight() {
    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
}

inline fun RelativeLayout.LayoutParams.alignParentBottom() {
    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
}

inline fun RelativeLayout.LayoutParams.alignCenterHorizontal() {
    addRule(RelativeLayout.CENTER_HORIZONTAL)
}

inline fun RelativeLayout.LayoutParams.alignCenterVertical() {
    addRule(RelativeLayout.CENTER_VERTICAL)
}

/**
 * viewId must belong to a sibling in the same RelativeLayout for the rule to take effect.
 */
inline fun RelativeLayout.LayoutParams.leftOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.LEFT_OF, viewId)
}

inline fun RelativeLayout.LayoutParams.rightOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.RIGHT_OF, viewId)
}

inline fun RelativeLayout.LayoutParams.alignTopOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.ALIGN_TOP, viewId)
}

inline fun RelativeLayout.LayoutParams.alignBottomOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.ALIGN_BOTTOM, viewId)
}

inline fun RelativeLayout.LayoutParams.alignRightOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.ALIGN_RIGHT, viewId)
}

inline fun RelativeLayout.LayoutParams.alignLeftOf(@IdRes viewId: Int) {
    addRule(RelativeLayout.ALIGN_LEFT, viewId)
}

/**
 * Adds the ABOVE rule, placing this view above the view with viewId.
 */
inline fun RelativeLayout.LayoutParams.eventOn(@IdRes viewId: Int) {
    addRule(RelativeLayout.ABOVE, viewId)
}

inline fun RelativeLayout.LayoutParams.below(@IdRes viewId: Int) {
    addRule(RelativeLayout.BELOW, viewId)
}

inline fun FrameLayout.LayoutParams.center() {
    gravity = Gravity.CENTER
}

inline fun Context.verticalLayout(init: LinearLayout.() -> Unit): LinearLayout {
    // Orientation is set before init, so init can still override it.
    return linearLayout {
        orientation = LinearLayout.VERTICAL
        init(this)
    }
}

inline fun Context.horizontalLayout(init: LinearLayout.() -> Unit): LinearLayout {
    return linearLayout {
        orientation = LinearLayout.HORIZONTAL
        init(this)
    }
}

/**
 * Reading the property always throws IllegalAccessError; only the setter is meant to be used.
 */
var TextView.typefacePath: String
    get() = throw IllegalAccessError()
    set(value) {
        typeface = TypefaceHelper.getTypeface(value)
    }

inline fun SwipeRefreshLayout.onRefresh(crossinline listener: () -> Unit) {
    setOnRefreshListener { listener() }
}

/**
 * visibleView is made visible even if it is not a child; every other child becomes GONE. With no
 * children, 0..-1 is an empty range.
 */
inline fun ViewGroup.setDisplayedChildOnly(visibleView: View) {
    visibleView.visibility = View.VISIBLE

    for (i in 0..childCount - 1) {
        val view = getChildAt(i)
        if (view !== visibleView) view.visibility = View.GONE
    }
}

/**
 * Returns whatever ToolbarUtils.getActionViewById returns for this toolbar and item id.
 */
inline fun Toolbar.getActionView(@IdRes itemId: Int): View? {
    return ToolbarUtils.getActionViewById(this, itemId)
}

inline fun View.onLaidOut(sizes: Boolean = false, crossinline block: () -> Unit) {
    // Runs the block at once only if the view is laid out and both sides exceed 1 px. A 1 px view
    // is treated as not yet sized and waits for the next layout pass.
    if (!ViewCompat.isLaidOut(this) || width <= 1 || height <= 1) {
        val observer = viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With sizes set, a pass is skipped only while both width and height are 0 or
                // less. For example, width 0 and height 300 still runs the block.
                if (sizes && width <= 0 && height <= 0) {
                    return
                }

                // Ensure we clean up after ourselves
                (if (observer.isAlive) {
                    observer
                } else {
                    this@onLaidOut.viewTreeObserver
                }).removeOnGlobalLayoutListener(this)

                block()
            }
        })
    } else {
        block()
    }
}

inline fun TextView.setTextColorRes(@ColorRes res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

/**
 * Returns a new list of direct children only; grandchildren are not included, and later changes to
 * the group do not affect the list.
 */
inline fun ViewGroup.getAllViews(): List<View> {
    val views = mutableListOf<View>()

    for (childIndex in 0 until childCount) {
        views.add(getChildAt(childIndex))
    }

    return views
}
