/*
 * Draws a vertical track with a rounded thumb and lets the user drag the thumb to jump a
 * RecyclerView to a proportional item position. Progress, a fraction in 0..1, is the shared state:
 * CustomRecyclerView's scroll listener feeds it in through setProgress, touches set it directly
 * and then call updateRecyclerPosition, and onDraw turns thumbY into the thumb rectangle.
 * attachRecyclerView needs the list's adapter to be set already; it registers an observer that
 * rechecks, after every data change, whether the last item lies beyond the visible area, and
 * touches are refused while it does not.
 */
package com.braririx.app.views.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririx.app.AppThemeProvider
import com.braririx.app._12dp
import com.braririx.app._24dp
import com.braririx.app._7dpf
import com.braririx.util.ColorMapper

class FastScrollView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorMapper.alpha(-1, 0.1f)
        style = Paint.Style.FILL
    }
    private val backgroundRect = RectF()
    private val backgroundPath = Path()
    private val thumbPath = Path()
    private val thumbRect = RectF()
    /**
     * Both setProgress and the touch handling subtract this from the view height so the thumb
     * stays inside the track.
     */
    private val thumbHeight = _24dp + _12dp
    private var recyclerView: RecyclerView? = null
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppThemeProvider.dark.colors.accent
        style = Paint.Style.FILL
    }
    private var touched = false
    private var scrollable = false
    private var thumbY = 0f
    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left; the
     * bottom-right pair stays 0, so that corner is square, and onDraw overwrites the other six
     * with half the track width.
     */
    private val thumbRadii = floatArrayOf(
            _7dpf, _7dpf,
            _7dpf, _7dpf,
            0f, 0f,
            _7dpf, _7dpf
    )
    /**
     * Thumb position as a fraction of its travel, 0 at the top and 1 at the bottom.
     */
    private var progress = 0f

    fun attachRecyclerView(recyclerView: CustomRecyclerView) {
        // Wrapped in post so the check runs later on the UI thread rather than inside the adapter
        // notification itself.
        val checkScrollable = {
            post {
                val canScroll = isRecyclerScrollable(recyclerView)
                // A scrollable list always re-syncs progress from its scroll offsets; progress is
                // cleared and a redraw requested only on the change to unscrollable.
                if (canScroll) {
                    scrollable = canScroll
                    val offset = recyclerView.computeVerticalScrollOffset()
                    val extent = recyclerView.computeVerticalScrollExtent()
                    val range = recyclerView.computeVerticalScrollRange()
                    val progress = offset / (range.toFloat() - extent)
                    setProgress(progress)
                } else if (scrollable != canScroll) {
                    scrollable = canScroll
                    progress = 0f
                    invalidate()
                }
            }
        }
        recyclerView.fastScroll = this
        // The !! throws NullPointerException when no adapter is set; every change notification
        // reruns the scrollability check.
        recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkScrollable()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkScrollable()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                checkScrollable()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkScrollable()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                checkScrollable()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkScrollable()
            }
        })
        // Runs once for the current data, since the observer fires only on later changes.
        checkScrollable()
        this.recyclerView = recyclerView
    }

    private fun isRecyclerScrollable(recyclerView: CustomRecyclerView): Boolean {
        val manager = recyclerView.layoutManager ?: return false
        return when (manager) {
            is LinearLayoutManager -> {
                // Scrollable means the last adapter item is not fully visible: with 20 items and
                // item 11 the last complete one, 11 < 19 gives true. An empty adapter gives last =
                // -1, and NO_POSITION is also -1, so the result is false.
                val pos = manager.findLastCompletelyVisibleItemPosition()
                val last = recyclerView.adapter!!.itemCount - 1
                pos < last
            }
            is GridLayoutManager -> {
                val pos = manager.findLastCompletelyVisibleItemPosition()
                val last = recyclerView.adapter!!.itemCount - 1
                pos < last
            }
            else -> false
        }
    }

    /**
     * Out-of-range values pin the thumb to an end; for example height 500, thumbHeight 100 and
     * progress 0.25 give thumbY = 400 * 0.25 = 100.
     */
    fun setProgress(progress: Float) {
        val valid = when {
            progress >= 1f -> 1f
            progress <= 0f -> 0f
            else -> progress
        }
        this.progress = valid
        thumbY = (measuredHeight - thumbHeight) * valid
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        fun update(event: MotionEvent) {
            // The touch point becomes the thumb's top, clamped to 0..height - thumbHeight so the
            // thumb never leaves the track.
            val y = when {
                event.y < 0 -> 0f
                event.y >= height.toFloat() - thumbHeight -> height.toFloat() - thumbHeight
                else -> event.y
            }
            thumbY = y
            // Inverse of setProgress: with height 500 and thumbHeight 100, a touch at y 200 gives
            // progress 200 / 400 = 0.5.
            progress = y / (measuredHeight - thumbHeight)
            updateRecyclerPosition()
            invalidate()
        }

        // Returning false refuses the gesture at ACTION_DOWN, so its later events are not
        // delivered here.
        if (!(scrollable)) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touched = true
                update(event)
                // Returning true on ACTION_DOWN claims the gesture, so the move and up events that
                // follow arrive here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                update(event)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touched = false
                update(event)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateRecyclerPosition() {
        val recyclerView = recyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        when (layoutManager) {
            is LinearLayoutManager -> {
                val itemCount = layoutManager.itemCount
                // Maps progress to an item index and puts that item at the top: 50 items at
                // progress 0.5 scroll to item 25.
                val position = (itemCount * progress).toInt()
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
            is GridLayoutManager -> {
                val itemCount = layoutManager.itemCount
                val position = (itemCount * progress).toInt()
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height.toFloat()
        // Half the inner width, so the rounded ends of the track and thumb become semicircles.
        val radius = (width.toFloat() - paddingLeft - paddingRight) / 2f
        thumbRadii[0] = radius
        thumbRadii[1] = radius
        thumbRadii[2] = radius
        thumbRadii[3] = radius
        thumbRadii[6] = radius
        thumbRadii[7] = radius
        val left = paddingLeft.toFloat()
        val top = thumbY
        val right = width.toFloat() - paddingRight
        val bottom = thumbY + thumbHeight
        // RectF set operator taking left, top, right and bottom.
        thumbRect[left, top, right] = bottom
        thumbPath.reset()
        thumbPath.addRoundRect(thumbRect, thumbRadii, Path.Direction.CW)
        thumbPath.close()
        backgroundRect[left, 0f, right] = y
        backgroundPath.reset()
        // The track reuses the thumb radii, so it too keeps a square bottom-right corner.
        backgroundPath.addRoundRect(backgroundRect, thumbRadii, Path.Direction.CW)
        backgroundPath.close()
        // The track is drawn first so the thumb paints over it.
        canvas.drawPath(backgroundPath, backgroundPaint)
        canvas.drawPath(thumbPath, thumbPaint)
    }

    companion object {
        private const val TAG = "FastScrollView"
    }
}
