/*
 * Shows one banner row with a title, rich-text description and refresh state, and hands the action
 * callback to each layout it creates. Callers push content through setData and the refresh flag
 * through setRefreshing. Each setter stores the value and requests a redraw only when it changed,
 * and bind then copies the stored state into the holder. Until data is set, and whenever a holder
 * is recycled, the layout shows "..." placeholders.
 */
package com.braririx.app.activities.main.fragments.tabs.top.sections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.activities.main.fragments.tabs.top.layouts.TOPBannerLayout
import com.braririx.app.model.core.RichText
import com.braririx.app.model.core.RichTextType

class BannerSection(
    private val action: () -> Unit
) : SingleItemSectionAdapter<BannerSection.ViewHolder>() {

    data class Data(
        val title: CharSequence,
        val description: RichText
    )

    private var data: Data? = null
    private var refreshing = false

    fun setData(data: Data) {
        // Data is a data class, so an equal title and description count as no change and skip the
        // redraw.
        if (this.data != data) {
            this.data = data
            notifyDataSetChanged()
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing
            notifyDataSetChanged()
        }
    }

    override fun create(parent: ViewGroup): ViewHolder =
        ViewHolder(
            TOPBannerLayout(parent.context),
            action
        )

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With no data yet, the stored refreshing flag is ignored and the banner is forced to
        // not-refreshing.
        data?.also { data ->
            holder.bindTo(data)
            holder.setRefreshing(refreshing)
        } ?: run {
            holder.recycle()
            holder.setRefreshing(false)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    class ViewHolder(
        private val layout: TOPBannerLayout,
        action: () -> Unit
    ) : RecyclerView.ViewHolder(layout) {

        init {
            this.layout.setAction(action)
        }

        fun bindTo(data: Data) {
            layout.setTitle(data.title)
            layout.setDescription(data.description)
        }

        fun recycle() {
            layout.setTitle("...")
            layout.setDescription(RichText.ofText("...", RichTextType.NONE))
        }

        fun setRefreshing(refreshing: Boolean) {
            layout.setRefreshing(refreshing)
        }

    }

}
