/*
 * Divider section whose single row comes from calling the supplied inflater lambda each time a
 * holder is created.
 */
package com.torbelia.sectionadapter.sections

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter

/**
 * Section for item divider with binding view.
 */
class InflatingDividerSection(private val inflater: () -> View) : SingleItemSectionAdapter<InflatingDividerSection.InnerViewHolder>() {

    /**
     * The parent is not used, so the lambda alone decides how the view is built.
     */
    override fun create(parent: ViewGroup) = InnerViewHolder(inflater())

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
