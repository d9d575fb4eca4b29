/*
 * Renders one day of purchases as a row: a 100dp-wide date column with the month above the day,
 * and to its right a vertical list of entries showing time and description. setMonth, setDay and
 * setItems fill the views. setItems also keeps a copy of the items so that onDraw can paint a 16dp
 * circle beside each entry, filled with the dark primary color and ringed in that item's color.
 * init builds and constrains the child views once, and setItems reuses the entry views across
 * calls.
 */
package com.braririx.app.activities.boughtProducts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app._100dp
import com.braririx.app._100dpf
import com.braririx.app._16dp
import com.braririx.app._16dpf
import com.braririx.app._24dp
import com.braririx.app._2dpf
import com.braririx.app._4dp
import com.braririx.ui.constraintParams
import com.braririx.ui.endToEnd
import com.braririx.ui.linearParams
import com.braririx.ui.setBackgroundCompat
import com.braririx.ui.startToStart
import com.braririx.ui.topToBottom
import com.braririx.ui.topToTop

import utils.text.TextMapper

class BoughtProductsLayout(context: Context) : ConstraintLayout(context) {
    private lateinit var dateMonthTextView: TextView
    private lateinit var dateDayTextView: TextView
    private lateinit var itemsLinearLayout: LinearLayout

    /**
     * Holds the last list passed to setItems. onDraw reads item colors from it by child index, so
     * its size must match the child count of itemsLinearLayout.
     */
    private val items = arrayListOf<Item>()

    private val circlePaint: Paint
    private val circleRectF = RectF()

    init {
        id = LAYOUT_ID

        dateMonthTextView = TextView(context).apply {
            id = R.id.month_text_view
            textSize = 12f
            setTextColor(WHITE_ALPHA_057)
            typeface = Roboto.regular
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        dateDayTextView = TextView(context).apply {
            id = R.id.day_text_view
            textSize = 16f
            setTextColor(Color.WHITE)
            typeface = Roboto.bold
            includeFontPadding = false
            gravity = Gravity.CENTER
        }
        itemsLinearLayout = LinearLayout(context).apply {
            id = ITEMS_LAYOUT_ID
            orientation = LinearLayout.VERTICAL
        }
        // The date column is 100dp wide with centered text, and the circles drawn in onDraw start
        // at that same 100dp x offset.
        addView(
            dateMonthTextView,
            constraintParams(
                _100dp
            )
        )
        addView(
            dateDayTextView,
            constraintParams(
                _100dp
            )
        )
        // A width of 0 means match constraints, so the list stretches between the start and end
        // constraints set below.
        addView(
            itemsLinearLayout,
            constraintParams(
                0
            )
        )

        setPadding(0, _24dp, 0, _24dp)

        // A ViewGroup without a background skips onDraw by default. Setting a drawable, even a
        // transparent one, turns that off so the circles get painted.
        setBackgroundCompat(ColorDrawable(Color.TRANSPARENT))

        // clone copies the constraints of the children already added, so this must run after the
        // addView calls above.
        ConstraintSet().apply {
            clone(this@BoughtProductsLayout)

            topToTop(
                R.id.month_text_view,
                LAYOUT_ID
            )
            startToStart(
                R.id.month_text_view,
                LAYOUT_ID
            )

            // The day sits 4dp under the month.
            topToBottom(
                R.id.day_text_view,
                R.id.month_text_view,
                _4dp
            )
            startToStart(
                R.id.date_text_view,
                R.id.month_text_view
            )
            endToEnd(
                R.id.day_text_view,
                R.id.month_text_view
            )

            topToTop(
                ITEMS_LAYOUT_ID,
                LAYOUT_ID
            )
            // A start margin of 100dp + 16dp + 24dp = 140dp clears the date column and the 16dp
            // circle, then leaves a 24dp gap before the text.
            startToStart(
                ITEMS_LAYOUT_ID,
                LAYOUT_ID,
                _100dp + _16dp + _24dp
            )
            endToEnd(
                ITEMS_LAYOUT_ID,
                LAYOUT_ID
            )

            applyTo(this@BoughtProductsLayout)
        }

        // onDraw resets the style and color on every draw, so the only value here that lasts is
        // the 2dp stroke width.
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = _2dpf
        }
    }

    fun setMonth(month: String) {
        dateMonthTextView.text = month
    }

    fun setDay(day: String) {
        dateDayTextView.text = day
    }

    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)

        // Views are grown or shrunk to match the item count and then reused rather than rebuilt.
        // Only the first view ever added keeps default parameters. Every later one gets a 16dp top
        // margin to space the entries apart.
        while (itemsLinearLayout.childCount < items.size) {
            val itemTextView = createItemTextView()
            if (itemsLinearLayout.childCount != 0) {
                itemTextView.layoutParams = linearParams(
                    MATCH_PARENT
                ) {
                    topMargin = _16dp
                }
            }
            itemsLinearLayout.addView(itemTextView)
        }
        // Extra views are dropped from the front. For example, 3 children and 1 item removes index
        // 0 twice, leaving what was the last view.
        while (itemsLinearLayout.childCount > items.size) {
            itemsLinearLayout.removeViewAt(0)
        }

        // Each entry reads time, then " - ", then description, with the time given the bold
        // typeface and the item's color.
        items.indices.forEach { index ->
            val textView = itemsLinearLayout.getChildAt(index) as TextView

            textView.text = TextMapper
                .of(items[index].time)
                .typeface(Roboto.bold)
                .color(items[index].color)
                .append(" - ")
                .append(items[index].description)
                .get()
        }
    }

    private fun createItemTextView() = TextView(context).apply {
        id = ITEM_ID
        textSize = 14f
        setTextColor(WHITE_ALPHA_057)
        typeface = Roboto.regular
        includeFontPadding = false
        gravity = Gravity.START
        setPadding(0, 0, _16dp, 0)
    }


    /**
     * onDraw runs before the children are drawn. It paints one circle per entry view, aligned with
     * that view's top: itemsLinearLayout.top plus the view's top gives its y in this layout.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        (0 until itemsLinearLayout.childCount)
            .forEach { i ->
                val textView = itemsLinearLayout.getChildAt(i) as TextView

                circleRectF.top =
                    (itemsLinearLayout.top + textView.top).toFloat()
                circleRectF.left = _100dpf
                circleRectF.right = circleRectF.left + _16dp
                circleRectF.bottom = circleRectF.top + _16dpf

                // The fill pass in the dark primary color hides whatever lies behind the circle.
                // The stroke pass then draws a 2dp ring in the item's color.
                circlePaint.color = Res.color(R.color.primary_dark)
                circlePaint.style = Paint.Style.FILL
                canvas.drawOval(circleRectF, circlePaint)

                circlePaint.color = items[i].color
                circlePaint.style = Paint.Style.STROKE
                canvas.drawOval(circleRectF, circlePaint)
            }
    }

    /**
     * One entry: the time and description text, plus the color used both for the time text and for
     * the circle ring.
     */
    data class Item(
        val time: String,
        val description: String,
        val color: Int
    )

    companion object {
        // View ids used for the constraints of this layout
        private const val LAYOUT_ID = 2131361938
        private const val ITEMS_LAYOUT_ID = 2131362143
        private const val ITEM_ID = 2131361987
    }
}
