/*
 * Builds Android views in code with a context taken from a ViewContextProvider. Each plain builder
 * creates a view, gives it the passed layout params or full-size frame params, stores it through
 * the optional property reference, then runs the optional configuration block. The ViewGroup
 * extensions call the matching builder and append the result to their receiver. Because they are
 * members, they can only be called where a BuildViewContext is in scope as a receiver.
 */
package com.braririx.ui

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.reflect.KMutableProperty0

class BuildViewContext(
    private val viewContextProvider: ViewContextProvider
) {

    /**
     * The context is read from the provider on every access, so each view is created with whatever
     * context the provider returns at that moment.
     */
    val viewContext: Context get() = viewContextProvider.context


    /**
     * The view is added only after the builder has run the block, so it is fully configured before
     * it joins the receiver as its last child.
     */
    fun ViewGroup.withRecyclerView(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<RecyclerView?>? = null,
        block: (RecyclerView.() -> Unit)? = null
    ): RecyclerView {
        val view = recyclerView(params, bindTo, block)
        addView(view)
        return view
    }

    fun recyclerView(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<RecyclerView?>? = null,
        block: (RecyclerView.() -> Unit)? = null
    ): RecyclerView {
        return RecyclerView(viewContext).apply {
            // Without params the view fills its parent: both dimensions default to MATCH_PARENT,
            // given as frame params whatever type the parent is.
            this.layoutParams = params ?: FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // The reference is set before the block runs, so code inside the block can already
            // read the bound property. The block can also replace the params set above.
            bindTo?.set(this)
            block?.invoke(this)
        }
    }


    fun ViewGroup.withSwipeRefreshLayout(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<SwipeRefreshLayout?>? = null,
        block: (SwipeRefreshLayout.() -> Unit)? = null
    ): SwipeRefreshLayout {
        val view = swipeRefreshLayout(params, bindTo, block)
        addView(view)
        return view
    }

    /**
     * Takes the same steps as recyclerView, applied to a SwipeRefreshLayout.
     */
    fun swipeRefreshLayout(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<SwipeRefreshLayout?>? = null,
        block: (SwipeRefreshLayout.() -> Unit)? = null
    ): SwipeRefreshLayout {
        return SwipeRefreshLayout(viewContext).apply {
            this.layoutParams = params ?: FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bindTo?.set(this)
            block?.invoke(this)
        }
    }

    /**
     * Follows the same params, binding and block order as the other builders.
     */
    fun coordinatorLayout(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<CoordinatorLayout?>? = null,
        block: (CoordinatorLayout.() -> Unit)? = null
    ): CoordinatorLayout {
        return CoordinatorLayout(viewContext).apply {
            this.layoutParams = params ?: FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bindTo?.set(this)
            block?.invoke(this)
        }
    }


    fun ViewGroup.withLinearLayout(
        orientation: Int = LinearLayout.VERTICAL,
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<LinearLayout?>? = null,
        block: (LinearLayout.() -> Unit)? = null
    ): LinearLayout {
        val view = linearLayout(orientation, params, bindTo, block)
        addView(view)
        return view
    }

    fun linearLayout(
        orientation: Int = LinearLayout.VERTICAL,
        params: ViewGroup.LayoutParams? = null,
        bindTo: KMutableProperty0<LinearLayout?>? = null,
        block: (LinearLayout.() -> Unit)? = null
    ): LinearLayout {
        return LinearLayout(viewContext).apply {
            // Orientation is applied before the params and the block, so the block can still
            // change it.
            this.orientation = orientation
            this.layoutParams = params ?: FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bindTo?.set(this)
            block?.invoke(this)
        }
    }


    fun ViewGroup.withFrameLayout(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<FrameLayout?>? = null,
        block: (FrameLayout.() -> Unit)? = null
    ): FrameLayout {
        val view = frameLayout(params, bindTo, block)
        addView(view)
        return view
    }

    fun frameLayout(
        params: ViewGroup.LayoutParams? = null,
        bindTo: KMutableProperty0<FrameLayout?>? = null,
        block: (FrameLayout.() -> Unit)? = null
    ): FrameLayout {
        return FrameLayout(viewContext).apply {
            this.layoutParams = params ?: FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bindTo?.set(this)
            block?.invoke(this)
        }
    }


    fun ViewGroup.withRelativeLayout(
        params: LayoutParams? = null,
        bindTo: KMutableProperty0<RelativeLayout?>? = null,
        block: (RelativeLayout.() -> Unit)? = null
    ): RelativeLayout {
        val view = relativeLayout(params, bindTo, block)
        addView(view)
        return view
    }

    fun relativeLayout(
        params: ViewGroup.LayoutParams? = null,
        bindTo: KMutableProperty0<RelativeLayout?>? = null,
        block: (RelativeLayout.() -> Unit)? = null
    ): RelativeLayout {
        return RelativeLayout(viewContext).apply {
            // Uses the same full-size default as the other builders, reached through
            // frameLayoutParams with both sizes given explicitly.
            this.layoutParams = params ?: frameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bindTo?.set(this)
            block?.invoke(this)
        }
    }

    fun imageView(
        params: ViewGroup.LayoutParams? = null,
        bindTo: KMutableProperty0<ImageView?>? = null,
        block: (ImageView.() -> Unit)?
    ) {

    }

    /**
     * Both dimensions default to WRAP_CONTENT, unlike the builders' MATCH_PARENT fallback. For
     * example, frameLayoutParams(MATCH_PARENT) fills the width and wraps the height.
     */
    fun frameLayoutParams(
        w: Int = LayoutParams.WRAP_CONTENT,
        h: Int = LayoutParams.WRAP_CONTENT
    ): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(w, h)
    }
}
