/*
 * Lists restore ways as RestoreWayLayout cards and marks the ones whose action is running.
 * setItems replaces the whole list and setProgress replaces the whole running set, and each then
 * rebinds every row. A row counts as running when its item is in the set by equality. A click
 * sends the holder's last bound item to the constructor's callback.
 */
package com.braririx.app.fragments.karma.sections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.model.KarmaStateView

class RestoreWaysSection(
    private val onAction: (KarmaStateView.RestoreWay) -> Unit
) : SectionAdapter<RestoreWaysSection.ViewHolder>() {

    private val items = mutableListOf<KarmaStateView.RestoreWay>()
    private val progress = mutableSetOf<KarmaStateView.RestoreWay>()

    fun setItems(items: List<KarmaStateView.RestoreWay>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setProgress(progress: Set<KarmaStateView.RestoreWay>) {
        this.progress.clear()
        this.progress.addAll(progress)
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Each id is the item's rank widened to Long, so two items with the same rank share an id.
        return items[position].rank.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RestoreWayLayout(parent.context), onAction)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.bindTo(item)
        holder.setProgress(progress.contains(item))
    }

    /**
     * Returning true lets RecyclerView recycle the holder even when transient state would
     * otherwise keep it.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return true
    }

    class ViewHolder(private val layout: RestoreWayLayout, private val onAction: (KarmaStateView.RestoreWay) -> Unit) : RecyclerView.ViewHolder(layout) {

        private var data: KarmaStateView.RestoreWay? = null

        init {
            layout.onAction {
                // -1 is RecyclerView.NO_POSITION, so clicks on a holder that is no longer tied to
                // a position are dropped.
                if (adapterPosition != -1) {
                    data?.let(onAction)
                }
            }
        }

        fun bindTo(data: KarmaStateView.RestoreWay) {
            // An equal item bound again, as after setProgress, skips the layout setters, while
            // progress is still applied separately.
            if (this.data != data) {
                this.data = data

                layout.setAccentColor(data.accentColor)
                layout.setTitle(data.title)
                layout.setDescription(data.description)
                layout.setTime(data.restoreDuration)
                layout.setActionText(data.actionText)
            }
        }

        fun setProgress(progress: Boolean) {
            layout.setProgress(progress)
        }
    }

}
