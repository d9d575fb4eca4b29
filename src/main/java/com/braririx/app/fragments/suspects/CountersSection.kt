/*
 * Shows two round counters in a RecyclerView section, one for found deceivers and one for checking
 * progress. The section keeps the latest suspect count and CheckingSuspectsState, and remembers
 * its ViewHolder only while that holder is attached. Setters therefore update the visible views at
 * once, and bind replays the stored values onto whatever holder it is given. The holder chooses
 * its texts from the current operation: live numbers while CHECKING, zeros against the suspect
 * count otherwise. CounterView draws a colored ring around each value and title pair.
 */
package com.braririx.app.fragments.suspects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._4dp
import com.braririx.app._1dpf
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.utils.toHumanStyle

class CountersSection: SingleItemSectionAdapter<CountersSection.ViewHolder>() {

    /**
     * Latest values from the setters, kept so bind can restore them on any holder.
     */
    private var state = CheckingSuspectsState.STUB
    private var count = 0

    /**
     * Non-null only between attach and detach, so setters called while the row is off screen just
     * store their value.
     */
    private var holder: ViewHolder? = null

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.holder = holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.holder = null
    }

    /**
     * Builds a horizontal strip 120dp high with the deceivers counter added before the progress
     * counter. Each counter is a 120dp square with 16dp margins on both sides.
     */
    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val progressCounter = buildCounterView(
                context,
                Res.string(R.string.frg_suspects_counter1_title),
                Color.parseColor("#FFBA00"))
        val foundDeceiversCounter = buildCounterView(
                context,
                Res.string(R.string.frg_suspects_counter2_title),
                Color.parseColor("#E43A35"))

        val rootView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (120f * ContextProvider.context.resources.displayMetrics.density).toInt())
            gravity = Gravity.CENTER
            addView(foundDeceiversCounter)
            addView(progressCounter)
        }

        return ViewHolder(rootView, foundDeceiversCounter, progressCounter)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // The count goes first because setState shows "0/count" for any state other than CHECKING,
        // and that text would otherwise use a stale count.
        holder.setSuspectsCount(count)
        holder.setState(state)
    }

    fun setSuspectsCount(count: Int) {
        this.count = count
        holder?.setSuspectsCount(count)
    }

    fun setState(state: CheckingSuspectsState) {
        this.state = state
        holder?.setState(state)
    }

    private fun buildCounterView(context: Context, title: String, color: Int): CounterView {
        return CounterView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    (120f * ContextProvider.context.resources.displayMetrics.density).toInt(),
                    (120f * ContextProvider.context.resources.displayMetrics.density).toInt())
                .also {
                    it.leftMargin = _16dp
                    it.rightMargin = _16dp
                }
            setColor(color)
            titleTextView.text = title
            valueTextView.text = "0"
        }
    }

    class ViewHolder(
            itemView: View,
            private val foundDeceiversCounter: CounterView,
            private val progressCounter: CounterView)
        : RecyclerView.ViewHolder(itemView) {
        private var state: CheckingSuspectsState? = null
        private var count: Int = 0

        /**
         * Returns early when the state equals the last one under data class equality. For CHECKING
         * with 3 of 12 checked, progress reads "3/" followed by 12 formatted by toHumanStyle, and
         * the other counter shows foundDeceivers. For PREPARING or NONE, both counters read zero,
         * and progress is measured against the count from setSuspectsCount.
         */
        fun setState(state: CheckingSuspectsState) {
            if (this.state == state) {
                return
            }
            this.state = state
            if (state.currentOperation == CheckingSuspectsOperation.CHECKING) {
                progressCounter.valueTextView.text = "${state.checkedSuspects}/${state.suspectsCount.toHumanStyle()}"
                foundDeceiversCounter.valueTextView.text = "${state.foundDeceivers}"
            } else {
                progressCounter.valueTextView.text = "0/${count}"
                foundDeceiversCounter.valueTextView.text = "0"
            }
        }

        fun setSuspectsCount(count: Int) {
            this.count = count
            val state = state
            // Before any state arrives, or while not checking, the progress text depends on this
            // count, so it is rewritten here; count 12 gives "0/12".
            if (state == null || state.currentOperation == CheckingSuspectsOperation.NONE || state.currentOperation == CheckingSuspectsOperation.PREPARING) {
                progressCounter.valueTextView.text = "0/${count}"
                foundDeceiversCounter.valueTextView.text = "0"
            } else {
                // The state is unchanged here, so this call returns at its equality check and the
                // CHECKING texts stay as they are.
                setState(state)
            }
        }

        companion object {
            private const val TAG = "CounterViewHolder"
        }
    }

    class CounterView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0)
        : LinearLayout(context, attrs, defStyleAttr) {

        /**
         * Small dimmed caps title, added below the value.
         */
        val titleTextView: TextView = AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, _4dp)
            setTextColor(WHITE_ALPHA_050)
            isAllCaps = true
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Light.ttf")
            gravity = Gravity.CENTER
            textSize = 10f
        }

        val valueTextView: TextView = AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            setTextColor(Color.WHITE)
            isAllCaps = false
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
            gravity = Gravity.CENTER
            textSize = 18f
        }

        /**
         * Reused on every draw, so onDraw creates no new rectangle.
         */
        val ovalRect = RectF()
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = _1dpf
        }

        init {
            // A background, even a transparent one, makes the layout run onDraw; a LinearLayout
            // without one skips it.
            setBackgroundColor(0)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(valueTextView)
            addView(titleTextView)
        }

        fun setColor(color: Int) {
            borderPaint.color = color
            invalidate()
        }

        /**
         * Strokes an oval inset by 1dp on each side, so the 1dp border, which is centered on the
         * rectangle's edge, stays inside the view. For a 120dp square, the oval spans 1dp to
         * 119dp.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            ovalRect.left = _1dpf
            ovalRect.top = _1dpf
            ovalRect.right = width - _1dpf
            ovalRect.bottom = height - _1dpf
            canvas.drawOval(ovalRect, borderPaint)
        }
    }
}
