/*
 * Draws the referral list's decorations: thin dividers under rows from adapter position 7 up to
 * itemsCount - 3, and a dark fill from the top of the list to the bottom of the row at adapter
 * position 1. getItemOffsets reserves the bottom space for those dividers plus extra gaps after
 * positions 2 and itemsCount - 2. Both methods use needDrawDivider2, so the rows that get a drawn
 * divider are the same rows that get the 1dp offset.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.WHITE_ALPHA_005
import com.braririx.app.WHITE_ALPHA_015
import com.braririx.app._16dp
import com.braririx.app._16dpf
import com.braririx.app._1dp
import com.braririx.app._1dpf
import com.braririx.app._24dp

internal class ItemDecorationImpl : RecyclerView.ItemDecoration() {
    private val darknessPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BLACK_ALPHA_010
        style = Paint.Style.FILL
    }
    private val divider1Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = WHITE_ALPHA_015
        style = Paint.Style.FILL
    }
    private val divider2Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = WHITE_ALPHA_005
        style = Paint.Style.FILL
    }
    /**
     * The drawn divider fills the bottom offset that getItemOffsets reserves for the same rows.
     */
    private val divider2Height = _1dpf
    /**
     * Inset applied on both the left and right ends of each divider.
     */
    private val dividerPadding = _16dpf

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // With no adapter there are no positions to test, so nothing is drawn.
        val adapter = parent.adapter ?: return
        val itemsCount = adapter.itemCount

        var infoView: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            // A view that is being removed can report NO_POSITION (-1); that fails both
            // needDrawDivider2 and the == 1 check, so it gets no decoration.
            val positionForViewInAdapter = parent.getChildAdapterPosition(child)
            if (needDrawDivider2(positionForViewInAdapter, itemsCount)) {
                c.drawRect(dividerPadding, child.bottom.toFloat(),
                        parent.width.toFloat() - dividerPadding,
                        (child.bottom + divider2Height).toFloat(), divider2Paint)
            }

            // Only attached children are scanned, so once position 1 scrolls off screen the
            // darkening is not drawn.
            if (positionForViewInAdapter == 1) {
                infoView = child
            }
        }

        // Darken everything from the top down to the bottom of the item at adapter position 1
        if (infoView != null) {
            // onDraw runs before the children draw, so this fill lies beneath the item views.
            c.drawRect(0f, 0f, parent.width.toFloat(), infoView.bottom.toFloat(), darknessPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        val itemsCount = adapter.itemCount
        val positionForViewInAdapter = parent.getChildAdapterPosition(view)
        // The first matching branch wins. With itemsCount 10, position 7 gets 1dp, position 2 gets
        // 24dp and position 8 gets 16dp. With itemsCount 4, position 2 is also itemsCount - 2 and
        // takes the 24dp branch.
        when {
            needDrawDivider2(positionForViewInAdapter, itemsCount) -> outRect.bottom = _1dp
            positionForViewInAdapter == 2 -> outRect.bottom = _24dp
            positionForViewInAdapter == itemsCount - 2 ->  outRect.bottom = _16dp
        }
    }


    /**
     * True for positions in [7, itemsCount - 2). With itemsCount 12 that is positions 7, 8 and 9.
     * With itemsCount 9 or less no row qualifies.
     */
    private fun needDrawDivider2(adapterPosition: Int, itemsCount: Int): Boolean {
        return adapterPosition >= DIVIDER_START_ADAPTER_POSITION
                && adapterPosition < itemsCount - 2
    }

    companion object {
        private const val DIVIDER_START_ADAPTER_POSITION = 7
    }
}
