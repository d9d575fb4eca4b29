package com.braririx.app.fragments.karma.sections

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app._4dpf
import com.braririx.app.model.KarmaStateView

/**
 * The server's karma actions, one button each; a button is disabled while its action runs.
 */
class KarmaActionsSection(
    private val onAction: (KarmaStateView.Action) -> Unit
) : SectionAdapter<KarmaActionsSection.ViewHolder>() {

    private val items = mutableListOf<KarmaStateView.Action>()
    /**
     * Actions whose call is running, matched by equals against items.
     */
    private val progress = mutableSetOf<KarmaStateView.Action>()

    fun setItems(items: List<KarmaStateView.Action>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole set, so an action left out of it is enabled again on the next bind.
     */
    fun setProgress(progress: Set<KarmaStateView.Action>) {
        this.progress.clear()
        this.progress.addAll(progress)
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int = items.size

    /**
     * The id comes from rank, so two actions with the same rank get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].rank.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AppCompatButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.button.text = item.text
        holder.button.background = GradientDrawable().apply {
            setColor(item.bgColor)
            cornerRadius = _4dpf
        }
        // The button stays disabled until setProgress is called with a set that does not hold this
        // action.
        holder.button.isEnabled = !progress.contains(item)
        // The listener is set again on each bind, so a reused button always reports the item it
        // shows now.
        holder.button.setOnClickListener { onAction(item) }
    }

    class ViewHolder(val button: AppCompatButton) : RecyclerView.ViewHolder(button)
}
