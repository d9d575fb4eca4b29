package com.braririx.app.fragments.karma.sections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.model.core.RichText

/**
 * The karma card of the karma screen: the current karma and the server's description of it.
 */
class KarmaStateSection : SingleItemSectionAdapter<KarmaStateSection.ViewHolder>() {

    data class Data(val karma: Int, val description: RichText)

    /**
     * Null until setData is called. Until then, bind leaves the layout as created.
     */
    private var data: Data? = null

    /**
     * Replaces both karma and description together.
     */
    fun setData(data: Data) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun create(parent: ViewGroup) = ViewHolder(KarmaStatsLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    /**
     * Binds nothing while no data has been set.
     */
    override fun bind(holder: ViewHolder) {
        data?.let {
            holder.layout.setKarma(it.karma)
            holder.layout.setDescription(it.description)
        }
    }

    class ViewHolder(val layout: KarmaStatsLayout) : RecyclerView.ViewHolder(layout)
}
