/*
 * Draws a header for each section, meaning a run of consecutive adapter items that share a section
 * id, and reserves room for it. getItemOffsets pads the top of each section's first item by
 * sectionHeaderHeight. onDrawOver walks the visible children from top to bottom and groups each
 * run by its first and last child. It computes a header rectangle for each run and passes it to
 * Callback.drawSection, which does the painting. The tmp fields are scratch state that each draw
 * pass overwrites before reading.
 */
package com.braririx.app.views.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.view.View

import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderItemDecoration(
        private val callback: Callback,
        @Px private val sectionHeaderHeight: Int,
        ) : RecyclerView.ItemDecoration() {
    /**
     * Spans the full parent width; each drawSection call receives this same instance with new top
     * and bottom values.
     */
    private val tmpSectionRect = RectF()
    /**
     * Id of the last section drawn in this pass; a child with this id is skipped, so a run is
     * drawn once.
     */
    private var tmpCompleteSectionId = Callback.NO_SECTION
    private var tmpLastAdapterPosition = -1
    private var tmpLastViewPosition = -1
    private var tmpSectionBottom = 0f
    private var tmpSectionTop = 0f

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        var start: View? = null
        var end: View? = null
        // A run must also end at the last visible child or the last adapter item, where the next
        // position cannot or need not be checked; an empty adapter gives -1.
        tmpLastViewPosition = parent.childCount - 1
        tmpLastAdapterPosition = (parent.adapter?.itemCount ?: 0) - 1
        tmpSectionRect.left = 0f
        tmpSectionRect.right = parent.width.toFloat()

        tmpCompleteSectionId = Callback.NO_SECTION

        for(i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val sectionId = callback.getSectionIdByPosition(position)

            if(sectionId != Callback.NO_SECTION && tmpCompleteSectionId != sectionId) {
                // Holds the run's first visible child across loop iterations until an end child is
                // found.
                if(start == null) {
                    start = child
                }

                // The section goes on past the screen or the data, so this child's bottom limits
                // how far the header can be pushed.
                if(position == tmpLastAdapterPosition || i == tmpLastViewPosition) {
                    end = child
                } else if((sectionId != callback.getSectionIdByPosition(position + 1))) {
                    end = child
                }

                if(start != null && end != null) {
                    tmpSectionTop = start.top.toFloat()
                    tmpSectionBottom = end.bottom.toFloat()

                    // Header sits above the section, sticks to the top, or is pushed up by the section's end
                    when {
                        (tmpSectionTop - sectionHeaderHeight).let { it >= 0 } -> {
                            // With height 40 and section top 100, the header spans 60 to 100,
                            // filling the gap getItemOffsets reserved.
                            tmpSectionRect.top = tmpSectionTop - sectionHeaderHeight
                            tmpSectionRect.bottom = tmpSectionTop
                        }
                        (tmpSectionBottom - sectionHeaderHeight).let { it <= 0 } -> {
                            // With height 40 and section bottom 30, the header spans -10 to 30,
                            // partly scrolled off the top.
                            tmpSectionRect.top = tmpSectionBottom - sectionHeaderHeight
                            tmpSectionRect.bottom = tmpSectionBottom
                        }
                        else -> {
                            // With height 40, top 10 and bottom 300, the header is pinned at 0 to
                            // 40.
                            tmpSectionRect.top = 0f
                            tmpSectionRect.bottom = sectionHeaderHeight.toFloat()
                        }
                    }

                    callback.drawSection(parent, c, sectionId, tmpSectionRect)

                    // Clearing start and end lets the next child open a new run.
                    tmpCompleteSectionId = sectionId
                    start = null
                    end = null

                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)
        val sectionId = callback.getSectionIdByPosition(childPosition)
        // Position 0 has no predecessor to compare with, so a sectioned first item always gets the
        // header gap.
        if(childPosition == 0 && sectionId != Callback.NO_SECTION) {
            outRect.top = sectionHeaderHeight;
        } else if(callback.getSectionIdByPosition(childPosition - 1) != sectionId && sectionId != Callback.NO_SECTION) {
            outRect.top = sectionHeaderHeight
        }
    }

    /**
     * Maps adapter positions to section ids and paints headers; the text helpers help place label
     * text inside a header rectangle.
     */
    interface Callback {
        companion object {
            const val NO_SECTION = -1
        }

        /**
         * Can receive -1, from getItemOffsets at position 0 when that item has no section.
         */
        fun getSectionIdByPosition(position: Int): Int

        /**
         * sectionRect is in parent coordinates, and its top can be negative while a header is
         * being pushed out.
         */
        fun drawSection(
                parent: RecyclerView,
                canvas: Canvas,
                sectionId: Int,
                sectionRect: RectF
        )

        /**
         * Returns a baseline that centres the text on centerY; Paint's ascent is negative, so half
         * of descent plus ascent lowers the baseline.
         */
        fun getTextPosY(paint: TextPaint, text: String, centerY: Float): Float =
                centerY - getTextHeight(paint, text) / 2f

        fun getTextHeight(paint: TextPaint, text: String): Float =
                paint.descent() + paint.ascent()

        fun getTextWidth(paint: TextPaint, text: String): Float =
                paint.measureText(text)
    }

    companion object {
        private const val TAG = "ItemsDecorationImpl"

        const val NO_SECTION = -1
    }
}
