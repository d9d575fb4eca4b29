/*
 * Builds Android view trees in code. Each plain builder such as button, frameLayout or toolbar
 * creates a view from a Context, gives it layout params, may store it into a bound mutable
 * property, and runs a configuration block on it. Each ViewGroup.with* variant calls that builder
 * with the group's own context and then adds the result as the group's last child. Layout-param
 * factories create FrameLayout, RelativeLayout, LinearLayout, Toolbar and ConstraintLayout params
 * and run a block on them. RelativeLayout rule helpers and ConstraintSet connect helpers fill
 * those params in, and the buildView entry points open a BuildViewContext for a Fragment or a
 * View.
 */
package com.braririx.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.appbar.AppBarLayout
import kotlin.reflect.KMutableProperty0

/**
 * Single-expression alias for setOnRefreshListener, so it reads naturally inside a
 * swipeRefreshLayout block.
 */
fun SwipeRefreshLayout.onRefresh(listener: SwipeRefreshLayout.OnRefreshListener) =
    setOnRefreshListener(listener)

/**
 * Clearing itemAnimator turns off the add, remove, move and change animations for adapter updates.
 * Clearing layoutAnimation removes any animation the RecyclerView, as a ViewGroup, would play on
 * its children.
 */
fun RecyclerView.disableAnimations() {
    itemAnimator = null
    layoutAnimation = null
}

/**
 * Always installs a new GridLayoutManager, replacing the current one. The default spanCount of 1
 * gives a single column, and spanCount = 3 with the vertical default gives three columns that
 * scroll vertically.
 */
fun RecyclerView.useGridLayoutManager(
    spanCount: Int = 1,
    orientation: Int = GridLayoutManager.VERTICAL,
    reverseLayout: Boolean = false
) {
    layoutManager = GridLayoutManager(context, spanCount, orientation, reverseLayout)
}

/**
 * The provider's context getter reads the fragment's activity on every access and forces it
 * non-null. Code in block must only reach the context while the fragment is attached; otherwise
 * that access throws.
 */
inline fun Fragment.buildView(block: BuildViewContext.() -> View): View =
    BuildViewContext(object : ViewContextProvider {
        override val context: Context
            get() = activity!!
    }).block()

/**
 * The label this@buildView is needed because a bare context inside the anonymous object would
 * resolve to the object's own property and call itself.
 */
inline fun View.buildView(block: BuildViewContext.() -> View): View =
    BuildViewContext(object : ViewContextProvider {
        override val context: Context
            get() = this@buildView.context
    }).block()

/**
 * Each of these adds a parent-relative rule with no anchor. The START and END forms follow the
 * layout direction, while LEFT and RIGHT stay on the same physical side in right-to-left layouts.
 */
fun RelativeLayout.LayoutParams.alignParentStart() = addRule(RelativeLayout.ALIGN_PARENT_START)
fun RelativeLayout.LayoutParams.alignParentEnd() = addRule(RelativeLayout.ALIGN_PARENT_END)
fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.alignParentLeft() = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.alignCenterHorizontal() = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.alignCenterVertical() = addRule(RelativeLayout.CENTER_VERTICAL)

/**
 * These anchor the view to a sibling by id, so a sibling with that id must exist in the same
 * RelativeLayout. For example, below(headerId) places this view's top under that sibling's bottom.
 */
fun RelativeLayout.LayoutParams.leftOf(@IdRes viewId: Int) = addRule(RelativeLayout.LEFT_OF, viewId)
fun RelativeLayout.LayoutParams.rightOf(@IdRes viewId: Int) = addRule(RelativeLayout.RIGHT_OF, viewId)
fun RelativeLayout.LayoutParams.alignTopOf(@IdRes viewId: Int) = addRule(RelativeLayout.ALIGN_TOP, viewId)
fun RelativeLayout.LayoutParams.alignBottomOf(@IdRes viewId: Int) = addRule(RelativeLayout.ALIGN_BOTTOM, viewId)
fun RelativeLayout.LayoutParams.alignRightOf(@IdRes viewId: Int) = addRule(RelativeLayout.ALIGN_RIGHT, viewId)
fun RelativeLayout.LayoutParams.alignLeftOf(@IdRes viewId: Int) = addRule(RelativeLayout.ALIGN_LEFT, viewId)
fun RelativeLayout.LayoutParams.above(@IdRes viewId: Int) = addRule(RelativeLayout.ABOVE, viewId)
fun RelativeLayout.LayoutParams.below(@IdRes viewId: Int) = addRule(RelativeLayout.BELOW, viewId)

private val STUB_0: () -> Unit = {}
/**
 * Shared no-op used as the default block of the param factories and the button builders. Its (Any)
 * -> Unit type fits a block such as FrameLayout.LayoutParams.() -> Unit, because the receiver
 * counts as the first parameter and Any accepts any receiver.
 */
private val STUB_1 = { _: Any -> }
private val STUB_2 = { _: Any, _: Any -> }

/**
 * Creates a new params object on each call and runs block on it before returning it. With the
 * defaults, both sides are WRAP_CONTENT and the block does nothing; passing VIEW_MATCH_PARENT as w
 * gives a full-width child.
 */
fun frameParams(
    w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    block: FrameLayout.LayoutParams.() -> Unit = STUB_1
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(w, h).apply(block)

/**
 * Rules go inside block, for example relativeParams { alignParentEnd(); below(headerId) }.
 */
fun relativeParams(
    w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    block: RelativeLayout.LayoutParams.() -> Unit = STUB_1
): RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(w, h).apply(block)

/**
 * Same shape as frameParams; weight and gravity are set on the new params inside block.
 */
fun linearParams(
    w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    block: LinearLayout.LayoutParams.() -> Unit = STUB_1
): LinearLayout.LayoutParams = LinearLayout.LayoutParams(w, h).apply(block)

/**
 * Here the block is nullable and defaults to null, and the check below turns a null block into a
 * no-op. With no block given, the result matches the other factories.
 */
fun linearParamsCompat(
    w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    block: (LinearLayoutCompat.LayoutParams.() -> Unit)? = null
): LinearLayoutCompat.LayoutParams =
    LinearLayoutCompat.LayoutParams(w, h).apply {
        if (block != null) block()
    }

/**
 * Params for views placed inside a Toolbar, built the same way as frameParams.
 */
fun toolbarParams(
    w: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    h: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    block: Toolbar.LayoutParams.() -> Unit = STUB_1
): Toolbar.LayoutParams = Toolbar.LayoutParams(w, h).apply(block)

/**
 * Kotlin evaluates default arguments on each call, so every button gets its own frameParams()
 * object. Passing null leaves layoutParams null, and addView then fills in the group's default
 * params.
 */
fun ViewGroup.withButton(
    params: ViewGroup.LayoutParams? = frameParams(),
    bindTo: KMutableProperty0<AppCompatButton>? = null,
    block: AppCompatButton.() -> Unit = STUB_1
): AppCompatButton = button(context, params, bindTo, block).also(this::addView)

fun button(
    context: Context,
    params: ViewGroup.LayoutParams? = frameParams(),
    bindTo: KMutableProperty0<AppCompatButton>? = null,
    block: AppCompatButton.() -> Unit = STUB_1
): AppCompatButton = AppCompatButton(context).also { view ->
    view.layoutParams = params
    // Unlike the container builders, block runs before bindTo is set. The bound property is
    // therefore not assigned yet while block runs, and it holds the button only once configuration
    // is done.
    view.block()
    bindTo?.set(view)
}

/**
 * params is non-nullable here, so the plain View always has explicit params before it is added.
 */
fun ViewGroup.withColoredView(
    color: Int,
    params: ViewGroup.LayoutParams = frameParams()
): View = coloredView(context, color, params).also(this::addView)

fun coloredView(
    context: Context,
    color: Int,
    params: ViewGroup.LayoutParams = frameParams()
): View = View(context).also { view ->
    view.layoutParams = params
    view.setBackgroundColorCompat(color)
}

/**
 * With no params, the layout fills its parent. bindTo is set before block, so block can already
 * read the bound property.
 */
fun coordinatorLayout(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<CoordinatorLayout>? = null,
    block: (CoordinatorLayout.() -> Unit)? = null
): CoordinatorLayout = CoordinatorLayout(context).also { layout ->
    layout.layoutParams = params ?: frameParams(w = MATCH_PARENT, h = MATCH_PARENT)
    bindTo?.set(layout)
    if (block != null) layout.block()
}

/**
 * Unlike withButton, the default params here is null, and the builder turns that into MATCH_PARENT
 * on both axes.
 */
fun ViewGroup.withFrameLayout(
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<FrameLayout>? = null,
    block: (FrameLayout.() -> Unit)? = null
): FrameLayout = frameLayout(context, params, bindTo, block).also(this::addView)

fun frameLayout(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<FrameLayout>? = null,
    block: (FrameLayout.() -> Unit)? = null
): FrameLayout = FrameLayout(context).also { layout ->
    layout.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    // The property is bound before block runs. In the with* form, addView happens only after block
    // returns, so children added in block are in place before the layout joins its parent.
    bindTo?.set(layout)
    if (block != null) layout.block()
}

/**
 * Defaults to filling its parent; onRefresh can attach the refresh listener inside block.
 */
fun ViewGroup.withSwipeRefreshLayout(
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<SwipeRefreshLayout>? = null,
    block: (SwipeRefreshLayout.() -> Unit)? = null
): SwipeRefreshLayout = swipeRefreshLayout(context, params, bindTo, block).also(this::addView)

fun swipeRefreshLayout(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<SwipeRefreshLayout>? = null,
    block: (SwipeRefreshLayout.() -> Unit)? = null
): SwipeRefreshLayout = SwipeRefreshLayout(context).also { layout ->
    layout.layoutParams = params ?: FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    bindTo?.set(layout)
    if (block != null) layout.block()
}

/**
 * Layout manager and adapter setup go in block, for example useGridLayoutManager(spanCount = 2)
 * and disableAnimations().
 */
fun ViewGroup.withRecyclerView(
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<RecyclerView>? = null,
    block: (RecyclerView.() -> Unit)? = null
): RecyclerView = recyclerView(context, params, bindTo, block).also(this::addView)

fun recyclerView(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<RecyclerView>? = null,
    block: (RecyclerView.() -> Unit)? = null
): RecyclerView = RecyclerView(context).also { view ->
    view.layoutParams = params ?: FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    bindTo?.set(view)
    if (block != null) view.block()
}

/**
 * elevation is forwarded unchanged to appBarLayout; it is a pixel value for View.elevation.
 */
fun ViewGroup.withAppBarLayout(
    elevation: Float? = null,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<AppBarLayout>? = null,
    block: (AppBarLayout.() -> Unit)? = null
): AppBarLayout = appBarLayout(context, elevation, params, bindTo, block).also(this::addView)

fun appBarLayout(
    context: Context,
    elevation: Float? = null,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<AppBarLayout>? = null,
    block: (AppBarLayout.() -> Unit)? = null
): AppBarLayout = AppBarLayout(context).also { appBarLayout ->
    appBarLayout.layoutParams = params ?: frameParams(w = MATCH_PARENT, h = ViewGroup.LayoutParams.WRAP_CONTENT)
    // View.elevation exists only from API 21, so on older devices the elevation argument is
    // ignored. A null elevation keeps the AppBarLayout's own value on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (elevation != null) appBarLayout.elevation = elevation
    }
    bindTo?.set(appBarLayout)
    if (block != null) appBarLayout.block()
}

/**
 * Forwards every argument positionally in toolbar's exact parameter order. Adding or reordering a
 * parameter in one function means doing the same in the other.
 */
fun ViewGroup.withToolbar(
    @IdRes id: Int? = null,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<Toolbar>? = null,
    onNavigationBack: (() -> Unit)? = null,
    @DrawableRes navigationIconRes: Int? = null,
    navigationIcon: Drawable? = null,
    background: Drawable? = null,
    @ColorInt backgroundColor: Int? = null,
    @ColorRes backgroundColorRes: Int? = null,
    title: CharSequence? = null,
    @StringRes titleRes: Int? = null,
    subtitle: CharSequence? = null,
    @StringRes subtitleRes: Int? = null,
    block: (Toolbar.() -> Unit)? = null
): Toolbar = toolbar(
    context, id, params, bindTo, onNavigationBack, navigationIconRes, navigationIcon,
    background, backgroundColor, backgroundColorRes, title, titleRes, subtitle, subtitleRes,
    block
).also(this::addView)

fun toolbar(
    context: Context,
    @IdRes id: Int? = null,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<Toolbar>? = null,
    onNavigationBack: (() -> Unit)? = null,
    @DrawableRes navigationIconRes: Int? = null,
    navigationIcon: Drawable? = null,
    background: Drawable? = null,
    @ColorInt backgroundColor: Int? = null,
    @ColorRes backgroundColorRes: Int? = null,
    title: CharSequence? = null,
    @StringRes titleRes: Int? = null,
    subtitle: CharSequence? = null,
    @StringRes subtitleRes: Int? = null,
    block: (Toolbar.() -> Unit)? = null
): Toolbar = Toolbar(context).also { toolbar ->
    if (id != null) toolbar.id = id
    // id and params are applied first, so both are already set when block runs at the end.
    toolbar.layoutParams = params ?: frameParams(w = MATCH_PARENT, h = ViewGroup.LayoutParams.WRAP_CONTENT)
    // A null callback leaves the navigation click listener unset.
    if (onNavigationBack != null) {
        toolbar.setNavigationOnClickListener { onNavigationBack.invoke() }
    }
    when {
        navigationIcon != null -> toolbar.navigationIcon = navigationIcon
        navigationIconRes != null -> {
            // The resource is inflated through VectorDrawableCompat with the context's theme, so
            // theme attributes referenced by the vector resolve against that theme.
            toolbar.navigationIcon = VectorDrawableCompat.create(
                context.resources,
                navigationIconRes,
                context.theme
            )
        }
    }
    when {
        background != null -> toolbar.setBackgroundCompat(background)
        backgroundColor != null -> {
            toolbar.setBackgroundCompat(ColorDrawable(backgroundColor))
        }
        backgroundColorRes != null -> {
            toolbar.setBackgroundCompat(
                ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))
            )
        }
    }
    when {
        // Text wins over a resource id; context.getString is called only when the text argument is
        // null. The same holds for the subtitle below.
        title != null -> toolbar.title = title
        titleRes != null -> toolbar.title = context.getString(titleRes)
    }
    when {
        subtitle != null -> toolbar.subtitle = subtitle
        subtitleRes != null -> toolbar.subtitle = context.getString(subtitleRes)
    }
    // bindTo and block run after every argument is applied, so block can override any of them.
    bindTo?.set(toolbar)
    if (block != null) toolbar.block()
}

/**
 * Defaults to a vertical layout that fills its parent.
 */
fun ViewGroup.withLinearLayout(
    @LinearLayoutCompat.OrientationMode orientation: Int = LinearLayout.VERTICAL,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<LinearLayout>? = null,
    block: (LinearLayout.() -> Unit)? = null
): LinearLayout = linearLayout(context, orientation, params, bindTo, block).also(this::addView)

fun linearLayout(
    context: Context,
    @LinearLayoutCompat.OrientationMode orientation: Int = LinearLayout.VERTICAL,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<LinearLayout>? = null,
    block: (LinearLayout.() -> Unit)? = null
): LinearLayout = LinearLayout(context).also { layout ->
    layout.orientation = orientation
    layout.layoutParams = params ?: FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    bindTo?.set(layout)
    if (block != null) layout.block()
}

/**
 * Text views default to wrapping content on both axes, while the container builders fill their
 * parent.
 */
fun ViewGroup.withTextView(
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<AppCompatTextView>? = null,
    block: (AppCompatTextView.() -> Unit)? = null
): AppCompatTextView = textView(context, params, bindTo, block).also(this::addView)

fun textView(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    bindTo: KMutableProperty0<AppCompatTextView>? = null,
    block: (AppCompatTextView.() -> Unit)? = null
): AppCompatTextView = AppCompatTextView(context).also { view ->
    view.layoutParams = params ?: frameParams()
    bindTo?.set(view)
    if (block != null) view.block()
}

/**
 * Copies the layout's current constraints into a new ConstraintSet, lets block edit them, and
 * writes the whole set back. clone must come first; without it, a view named in block would keep
 * only the connections made there. clone throws if any child of the layout has no id.
 */
inline fun ConstraintLayout.changeConstraints(block: (ConstraintSet.() -> Unit)) {
    ConstraintSet().apply {
        clone(this@changeConstraints)
        apply(block)
    }.applyTo(this@changeConstraints)
}

/**
 * Each helper links one side of sourceId to a side of targetId. targetId may be
 * ConstraintSet.PARENT_ID to pin to the layout itself, and topToBottom(b, a) places b below a. The
 * margin overloads pass the margin straight to connect, which takes pixels.
 */
fun ConstraintSet.topToTop(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.TOP, targetId, ConstraintSet.TOP)

fun ConstraintSet.topToTop(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.TOP, targetId, ConstraintSet.TOP, margin)

fun ConstraintSet.topToBottom(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM)

fun ConstraintSet.topToBottom(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM, margin)

fun ConstraintSet.bottomToBottom(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM)

fun ConstraintSet.bottomToBottom(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM, margin)

fun ConstraintSet.bottomToTop(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.BOTTOM, targetId, ConstraintSet.TOP)

fun ConstraintSet.bottomToTop(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.BOTTOM, targetId, ConstraintSet.TOP, margin)

/**
 * Start and end follow the layout direction, so startToStart attaches to the right edge in
 * right-to-left layouts.
 */
fun ConstraintSet.startToStart(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.START, targetId, ConstraintSet.START)

fun ConstraintSet.startToStart(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.START, targetId, ConstraintSet.START, margin)

fun ConstraintSet.startToEnd(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.START, targetId, ConstraintSet.END)

fun ConstraintSet.startToEnd(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.START, targetId, ConstraintSet.END, margin)

fun ConstraintSet.endToEnd(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.END, targetId, ConstraintSet.END)

fun ConstraintSet.endToEnd(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.END, targetId, ConstraintSet.END, margin)

fun ConstraintSet.endToStart(sourceId: Int, targetId: Int) =
    connect(sourceId, ConstraintSet.END, targetId, ConstraintSet.START)

fun ConstraintSet.endToStart(sourceId: Int, targetId: Int, margin: Int) =
    connect(sourceId, ConstraintSet.END, targetId, ConstraintSet.START, margin)

/**
 * Aliases that let callers size views without importing ViewGroup; each equals the library
 * constant it names.
 */
const val VIEW_MATCH_PARENT: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val VIEW_WRAP_CONTENT: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * MATCH_CONSTRAINT as a ConstraintSet width or height lets the constraints decide the size. WRAP
 * and SPREAD are the default-size modes for such a dimension.
 */
const val CONSTRAINT_MATCH_CONSTRAINT: Int = ConstraintSet.MATCH_CONSTRAINT
const val CONSTRAINT_MATCH_CONSTRAINT_WRAP: Int = ConstraintSet.MATCH_CONSTRAINT_WRAP
const val CONSTRAINT_MATCH_CONSTRAINT_SPREAD: Int = ConstraintSet.MATCH_CONSTRAINT_SPREAD
const val CONSTRAINT_BOTTOM: Int = ConstraintSet.BOTTOM
const val CONSTRAINT_TOP: Int = ConstraintSet.TOP
const val CONSTRAINT_START: Int = ConstraintSet.START
const val CONSTRAINT_END: Int = ConstraintSet.END

/**
 * Both sides default to WRAP_CONTENT. Constraint fields are set in block, and a null block is
 * skipped.
 */
fun constraintParams(
    w: Int = VIEW_WRAP_CONTENT,
    h: Int = VIEW_WRAP_CONTENT,
    block: (ConstraintLayout.LayoutParams.() -> Unit)? = null
): ConstraintLayout.LayoutParams =
    ConstraintLayout.LayoutParams(w, h).apply {
        if (block != null) block()
    }

/**
 * This builder has neither a bindTo parameter nor a with* form, so the caller adds the layout to a
 * parent. block runs after params are set, with the layout as its receiver.
 */
fun constraintLayout(
    context: Context,
    params: ViewGroup.LayoutParams? = null,
    block: (ConstraintLayout.() -> Unit)? = null
): ConstraintLayout = ConstraintLayout(context).also { layout ->
    layout.layoutParams = params ?: frameParams(w = VIEW_MATCH_PARENT, h = VIEW_MATCH_PARENT)
    if (block != null) block.invoke(layout)
}
