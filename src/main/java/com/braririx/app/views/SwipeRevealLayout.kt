package com.braririx.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max

/**
 * A row whose last child (the main view) is dragged sideways to reveal the first child (the
 * secondary view) at the drag edge: 1 = left (default), 2 = right.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout?)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    var dragEdge = DRAG_EDGE_LEFT

    private var lockDrag = false
    private var swipeListener: SwipeListener? = null
    private var mainView: View? = null
    private var secondaryView: View? = null

    private val dragHelper: ViewDragHelper by lazy { ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = !lockDrag && child == mainView

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            if (dragEdge == DRAG_EDGE_RIGHT) left.coerceIn(-revealWidth, 0) else left.coerceIn(0, revealWidth)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (revealWidth > 0) {
                swipeListener?.onSlide(this@SwipeRevealLayout, Math.abs(left).toFloat() / revealWidth)
            }
            ViewCompat.postInvalidateOnAnimation(this@SwipeRevealLayout)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = Math.abs(releasedChild.left) > revealWidth / 2
            dragHelper.settleCapturedViewAt(if (open) openLeft else 0, releasedChild.top)
            ViewCompat.postInvalidateOnAnimation(this@SwipeRevealLayout)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                when (mainView?.left) {
                    0 -> swipeListener?.onClosed(this@SwipeRevealLayout)
                    openLeft -> if (revealWidth > 0) swipeListener?.onOpened(this@SwipeRevealLayout)
                }
            }
        }
    }) }

    private val revealWidth: Int get() = secondaryView?.measuredWidth ?: 0

    private val openLeft: Int get() = if (dragEdge == DRAG_EDGE_RIGHT) -revealWidth else revealWidth

    public override fun onFinishInflate() {
        super.onFinishInflate()
        mainView = if (childCount > 0) getChildAt(childCount - 1) else null
        secondaryView = if (childCount > 1) getChildAt(0) else null
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun open(animation: Boolean) = moveTo(openLeft, animation)

    fun close(animation: Boolean) = moveTo(0, animation)

    private fun moveTo(left: Int, animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            dragHelper.smoothSlideViewTo(main, left, main.top)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            dragHelper.abort()
            main.offsetLeftAndRight(left - main.left)
            if (left == 0) swipeListener?.onClosed(this) else swipeListener?.onOpened(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val main = mainView
        if (main != null) measureChild(main, widthMeasureSpec, heightMeasureSpec)
        val height = main?.measuredHeight ?: 0
        secondaryView?.let {
            measureChild(it, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(
            resolveSize(max(main?.measuredWidth ?: 0, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(max(height, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        secondaryView?.let {
            val left = if (dragEdge == DRAG_EDGE_RIGHT) width - it.measuredWidth else 0
            it.layout(left, 0, left + it.measuredWidth, it.measuredHeight)
        }
        mainView?.let {
            // A drag in progress or an open row keeps its offset across layouts.
            val offset = it.left
            it.layout(0, 0, width, it.measuredHeight)
            it.offsetLeftAndRight(offset)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !lockDrag && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    companion object {
        const val DRAG_EDGE_LEFT = 1
        const val DRAG_EDGE_RIGHT = 2
    }
}
