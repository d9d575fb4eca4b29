/*
 * Extends RecyclerView with an optional placeholder view shown when the adapter has no items, and
 * with a vertical fast scroll bar that follows scrolling. A scroll listener registered at
 * construction records whether the list is dragging or settling and, only then, pushes the current
 * scroll fraction into the attached FastScrollView. enableFastScroll expects the list to sit
 * inside a SwipeRefreshLayout that itself has a parent, and the list's adapter must already be set
 * because FastScrollView.attachRecyclerView reads it.
 */
package com.braririx.app.views.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.braririx.app._18dp
import com.braririx.app._2dp
import com.braririx.app._8dp

class CustomRecyclerView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0): RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Assigning a different view syncs visibility at once through checkIsEmpty, while reassigning
     * the same instance does nothing; with no adapter set, the check changes nothing.
     */
    var emptyView: View? = null
        set(value) {
            if (field != value) {
                field = value
                checkIsEmpty()
            }
        }

    /**
     * onScrolled forwards progress only while this is true, so jumps made through
     * scrollToPosition-style calls, which stay in the idle state, do not move the bar.
     */
    var scrollingByUser = false
        private set
    var fastScroll: FastScrollView? = null

    init {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollingByUser = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                fastScroll?.also {
                    // Because also is inline, this return leaves onScrolled itself.
                    if (!scrollingByUser) return
                    val offset = recyclerView.computeVerticalScrollOffset()
                    val extent = recyclerView.computeVerticalScrollExtent()
                    val range = recyclerView.computeVerticalScrollRange()
                    // Fraction of the scrollable distance already covered: offset 300, extent 1000
                    // and range 1600 give 300 / 600 = 0.5, and setProgress clamps the result into
                    // 0..1.
                    val progress = offset / (range.toFloat() - extent)
                    it.setProgress(progress)
                }
            }
        })
    }

    private fun checkIsEmpty() {
        adapter?.also { adapter ->
            emptyView?.also { emptyView ->
                val isEmpty = adapter.itemCount == 0
                emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the list's layout space while the empty view
                // shows.
                visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    // Wraps the parent SwipeRefreshLayout in a FrameLayout that also holds the fast scroll bar.
    fun enableFastScroll(paddingTop: Int = 0, paddingBottom: Int = 0) {
        // A missing parent or grandparent throws, while a parent that is not a SwipeRefreshLayout
        // makes the call do nothing.
        val parent = parent ?: throw IllegalStateException("parent null!")
        if (parent is SwipeRefreshLayout) {
            val parentParent = parent.parent ?: throw IllegalStateException("parent parent null!")
            val fastScroll = FastScrollView(context)
            fastScroll.setPadding(_2dp, 0, _8dp, 0)
            fastScroll.attachRecyclerView(this)
            val width = _18dp
            fastScroll.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // The bar is right-aligned, and the caller's paddings become its vertical margins.
                gravity = Gravity.RIGHT
                topMargin = paddingTop
                bottomMargin = paddingBottom
            }
            this.fastScroll = fastScroll
            val newParent = FrameLayout(context)
            // The new frame takes over the swipe layout's original params so it fills the same
            // slot in the grandparent.
            newParent.layoutParams = parent.layoutParams
            val oldParams = parent.layoutParams
            // Fresh frame params of the same size, with a right margin equal to the bar width so
            // the list and the bar do not overlap.
            parent.layoutParams = FrameLayout.LayoutParams(oldParams.width, oldParams.height).apply {
                rightMargin = width
            }
            // This cast throws ClassCastException if the grandparent is not a ViewGroup.
            val grandmother = parentParent as ViewGroup
            // A view that still has a parent cannot be added elsewhere, so it is removed first.
            // The new frame is inserted into the grandparent at the swipe layout's former index.
            val index = grandmother.indexOfChild(parent)
            grandmother.removeView(parent)
            newParent.addView(parent)
            newParent.addView(fastScroll)
            grandmother.addView(newParent, index)
        }
    }
}
