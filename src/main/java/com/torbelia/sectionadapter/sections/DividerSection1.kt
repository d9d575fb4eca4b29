package com.torbelia.sectionadapter.sections

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter

/**
 * Section for item divider with binding view.
 */
class DividerSection1(private val inflater: () -> View) : SingleItemSectionAdapter<DividerSection1.InnerViewHolder>() {

    /**
     * The inflater runs on every create, so each holder gets a fresh view. The parent is not used.
     */
    override fun create(parent: ViewGroup) = InnerViewHolder(inflater())

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
