/*
 * Divider section that shows one view built by the caller, wrapped in a holder with no binding.
 */
package com.torbelia.sectionadapter.sections

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter

/**
 * Section for item divider without binding view.
 */
class ViewDividerSection(val view: View) : SingleItemSectionAdapter<ViewDividerSection.InnerViewHolder>() {

    /**
     * Every holder wraps the same view instance; no new view is created.
     */
    override fun create(parent: ViewGroup) = InnerViewHolder(view)

    class InnerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
