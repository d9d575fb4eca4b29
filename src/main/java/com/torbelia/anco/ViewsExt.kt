/*
 * Builds Android view trees in code: each factory creates a view, runs the caller's builder lambda
 * on it and returns it, so calls nest into a tree. Every widget factory comes in two forms, an
 * Activity extension that uses the activity as context and a top-level function that takes an
 * explicit Context. Recycler views are inflated from R.layout.recycler_view and cast, so that
 * layout's root must be a RecyclerView. The width and height helpers adjust layout params
 * afterwards, and typefacePath shares one lock-guarded cache of asset typefaces across all
 * callers.
 */
package com.torbelia.anco

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Same value as ViewGroup.LayoutParams.MATCH_PARENT.
 */
const val VIEW_MATCH_PARENT = -1

/**
 * Same value as ViewGroup.LayoutParams.WRAP_CONTENT.
 */
const val VIEW_WRAP_CONTENT = -2

/**
 * Guards creation and insertion of entries in typefacesCache inside typefacePath.
 */
private val typefacesCacheLock = Object()

/** Typefaces loaded from assets, keyed by asset path. */
private val typefacesCache = HashMap<String, Typeface>()


/**
 * The grid layout manager is set before the builder runs, so the builder can read or replace it.
 */
inline fun Activity.gridRecyclerView(
    spanCount: Int = 1,
    orientation: Int = RecyclerView.VERTICAL,
    reverse: Boolean = false,
    builder: RecyclerView.() -> Unit
): RecyclerView {
    return (View.inflate(
        this,
        R.layout.recycler_view,
        null
    ) as RecyclerView).apply {
        // With the defaults (span count 1, vertical, not reversed), the grid lays items out as a
        // single vertical column.
        layoutManager = GridLayoutManager(
            this@gridRecyclerView,
            spanCount,
            orientation,
            reverse
        )

        builder()
    }
}

inline fun Activity.recyclerView(builder: RecyclerView.() -> Unit): RecyclerView {
    return (View.inflate(
        this,
        R.layout.recycler_view,
        null
    ) as RecyclerView).apply(builder)
}

/**
 * No layout params are assigned, so they stay null until a parent adds the view and supplies its
 * own defaults.
 */
inline fun Activity.linearLayout(orientation: Int = LinearLayout.VERTICAL, builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(this).apply {
        this.orientation = orientation

        builder()
    }
}

inline fun Activity.relativeLayout(builder: RelativeLayout.() -> Unit): RelativeLayout {
    return RelativeLayout(this).apply {
        builder()
        // This is assigned after the builder runs, so any params the builder set, for example
        // through width or height, become wrap-content in both directions; resize after this call
        // returns.
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun Activity.frameLayout(builder: FrameLayout.() -> Unit): FrameLayout {
    return FrameLayout(this).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun Activity.imageView(builder: (ImageView.() -> Unit)): ImageView {
    return ImageView(this).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun Activity.textView(builder: (TextView.() -> Unit)): TextView {
    return TextView(this).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun Activity.button(builder: (Button.() -> Unit)): Button {
    return Button(this).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}



/**
 * Same as linearLayout with the orientation fixed to vertical.
 */
inline fun Activity.verticalLinearLayout(builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL

        builder()
    }
}

/**
 * Same as linearLayout with the orientation fixed to horizontal.
 */
inline fun Activity.horizontalLinearLayout(builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL

        builder()
    }
}



/**
 * The given context is used both to inflate the view and to build its grid layout manager.
 */
inline fun gridRecyclerView(context: Context, spanCount: Int = 1, orientation: Int = RecyclerView.VERTICAL, reverse: Boolean = false, builder: RecyclerView.() -> Unit): RecyclerView {
    return (View.inflate(
        context,
        R.layout.recycler_view,
        null
    ) as RecyclerView).apply {
        layoutManager = GridLayoutManager(
            context,
            spanCount,
            orientation,
            reverse
        )

        builder()
    }
}

inline fun recyclerView(context: Context, builder: RecyclerView.() -> Unit): RecyclerView {
    return (View.inflate(
        context,
        R.layout.recycler_view,
        null
    ) as RecyclerView).apply(builder)
}

/**
 * Unlike the relative, frame, image, text and button factories, the linear-layout factories leave
 * layout params unset.
 */
inline fun linearLayout(context: Context, orientation: Int = LinearLayout.VERTICAL, builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(context).apply {
        this.orientation = orientation

        builder()
    }
}

inline fun relativeLayout(context: Context, builder: RelativeLayout.() -> Unit): RelativeLayout {
    return RelativeLayout(context).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun frameLayout(context: Context, builder: FrameLayout.() -> Unit): FrameLayout {
    return FrameLayout(context).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun imageView(context: Context, builder: (ImageView.() -> Unit)): ImageView {
    return ImageView(context).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun textView(context: Context, builder: (TextView.() -> Unit)): TextView {
    return TextView(context).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}

inline fun button(context: Context, builder: (Button.() -> Unit)): Button {
    return Button(context).apply {
        builder()
        layoutParams = ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    }
}



inline fun verticalLinearLayout(context: Context, builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL

        builder()
    }
}

inline fun horizontalLinearLayout(context: Context, builder: LinearLayout.() -> Unit): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL

        builder()
    }
}




/**
 * This replaces any existing params with a plain ViewGroup.LayoutParams, so margins or
 * parent-specific fields are dropped.
 */
fun <T : View> T.layoutParams(width: Int, height: Int) = apply { layoutParams = ViewGroup.LayoutParams(width, height) }

inline fun <T : View> T.width(width: Int) = apply {
    // Creates wrap-content params when none exist, so a detached view can be sized; for example,
    // width(100) on a fresh view gives 100 by WRAP_CONTENT.
    layoutParams = layoutParams ?: ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    layoutParams.width = width
}

inline fun <T : View> T.height(height: Int) = apply {
    // Same fallback as in width, so height(50) on a fresh view gives WRAP_CONTENT by 50.
    layoutParams = layoutParams ?: ViewGroup.LayoutParams(VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT)
    layoutParams.height = height
}


/**
 * Add View which was built by ViewBuilder.
 */
inline fun <T : ViewGroup> T.addView(viewBuilder: () -> View) = apply {
    // The builder runs first, then its view is appended as the last child; the group is returned
    // for chaining.
    addView(viewBuilder())
}


/**
 * Double-checked lookup: a cache hit skips the lock, and a miss rereads the cache under the lock,
 * so each path is loaded at most once.
 */
fun <T : TextView> T.typefacePath(path: String)  {
    this.typeface =
        typefacesCache[path] ?:
            synchronized(typefacesCacheLock) {
                typefacesCache[path] ?: run {
                    // A null from createFromAsset throws IllegalArgumentException before anything
                    // is stored; otherwise the new typeface is stored and then read back, which
                    // the !! asserts is non-null.
                    typefacesCache[path] =
                            Typeface.createFromAsset(
                                context.assets,
                                path
                            ) ?: throw IllegalArgumentException("Typeface not found! path = $path")

                    typefacesCache[path]
                }!!
            }
}
