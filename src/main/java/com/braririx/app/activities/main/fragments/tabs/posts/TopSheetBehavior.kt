package com.braririx.app.activities.main.fragments.tabs.posts

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

/**
 * Keeps a child of a CoordinatorLayout pinned to the top edge as a sheet that slides down from
 * it: expanded (3) shows it whole, collapsed (4) leaves peekHeight of its bottom visible and hidden
 * (5) moves it out above the top. The states are those of BottomSheetBehavior; a new state places
 * the sheet at once and is reported to the callback.
 */
class TopSheetBehavior<V : View> : CoordinatorLayout.Behavior<V>() {

    /**
     * Receives every state change that is applied to a laid-out sheet, then its slide offset.
     */
    abstract class TopSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        /**
         * isOpening is true when the sheet moves to expanded, or from hidden to collapsed.
         */
        abstract fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?)
    }

    var peekHeight: Int = 0
        set(value) {
            // Negative heights become 0. A sheet that is already laid out moves to the new
            // position at once.
            field = maxOf(0, value)
            viewRef?.get()?.let { place(it) }
        }

    var state: Int = STATE_EXPANDED
        set(value) {
            if (value == field) return
            // Hiding is ignored unless setHideable(true) was called, and the state stays as it
            // was.
            if (value == STATE_HIDDEN && !hideable) return
            // Computed before field is overwritten, because the move from hidden to collapsed
            // needs the old state.
            val opening = value == STATE_EXPANDED || (value == STATE_COLLAPSED && field == STATE_HIDDEN)
            field = value
            // Before the first layout only the state is stored; onLayoutChild places the sheet
            // later, and no callback fires.
            val view = viewRef?.get() ?: return
            place(view)
            callback?.onStateChanged(view, value)
            callback?.onSlide(view, slideOffset(view), opening)
        }

    private var hideable = false
    private var callback: TopSheetCallback? = null
    private var viewRef: WeakReference<V>? = null

    fun setHideable(hideable: Boolean) {
        this.hideable = hideable
    }

    fun setTopSheetCallback(callback: TopSheetCallback?) {
        this.callback = callback
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // The parent lays the child out first, so view.top and view.height are known before the
        // offset.
        parent.onLayoutChild(child, layoutDirection)
        viewRef = WeakReference(child)
        place(child)
        return true
    }

    private fun targetTop(view: View): Int = when (state) {
        STATE_HIDDEN -> -view.height
        // For example, height 400 and peekHeight 100 give a top of -300, which leaves 100 px
        // showing. A peek taller than the view keeps the top at 0.
        STATE_COLLAPSED -> minOf(0, peekHeight - view.height)
        else -> 0
    }

    private fun place(view: V) {
        // Moves by the difference to the target top, so placing the sheet twice in a row is a
        // no-op.
        ViewCompat.offsetTopAndBottom(view, targetTop(view) - view.top)
    }

    /**
     * 1 when expanded, 0 when collapsed, below 0 towards hidden.
     */
    private fun slideOffset(view: View): Float {
        // With height 400 and peek 100 the range is 300. A top of 0 gives 1, -300 gives 0, and
        // -400 (hidden) gives about -0.33.
        val range = view.height - peekHeight
        // A peek at least as tall as the view leaves no range, and the offset is reported as fully
        // expanded.
        return if (range <= 0) 1f else (view.top + range).toFloat() / range
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
    }
}
