package com.braririx.app.fragments.karma.sections

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app._4dp
import com.braririx.app.model.user.energy.AggregatedKarmaTransaction
import java.text.DateFormat
import java.util.Date

/**
 * The karma transactions by day: the day's date, then each type (domain) with its growth.
 */
class DaysSection : SectionAdapter<DaysSection.ViewHolder>() {

    /**
     * This is the section's own list, so later changes to the caller's list show only after the
     * next setItems.
     */
    private val items = mutableListOf<AggregatedKarmaTransaction>()

    fun setItems(items: List<AggregatedKarmaTransaction>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(_16dp, _4dp, _16dp, _4dp)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val day = items[position]
        val context = holder.layout.context
        // Holders are reused, so the rows of the day bound before are removed before this day's
        // rows are added.
        holder.layout.removeAllViews()
        holder.layout.addView(TextView(context).apply {
            // Date takes day.date as epoch milliseconds. It is shown in the device locale's medium
            // date format.
            text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(day.date))
            setTextColor(WHITE_ALPHA_050)
            textSize = 12f
        })
        day.transactions.forEach { transaction ->
            holder.layout.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(context).apply {
                    text = transaction.domain
                    // Zero width with weight 1 lets the domain take all the space left, which
                    // pushes the amount to the end.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                })
                addView(TextView(context).apply {
                    // Only positive values get a sign. For example, 5 shows "+5", 0 shows "0" and
                    // -3 shows "-3".
                    text = if (transaction.karma > 0) "+${transaction.karma}" else "${transaction.karma}"
                    gravity = Gravity.END
                })
            })
        }
    }

    class ViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)
}
