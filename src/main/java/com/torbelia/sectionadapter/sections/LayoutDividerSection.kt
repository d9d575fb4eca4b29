/*
 * Divider section whose single row is inflated from the layout resource id held in id. It uses the
 * Activity's layout inflater when the context is an Activity and View.inflate otherwise.
 */
package com.torbelia.sectionadapter.sections

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter

/**
 * Section for item divider with binding view.
 */
class LayoutDividerSection(private val context: Context, private val id: Int)
    : SingleItemSectionAdapter<LayoutDividerSection.InnerViewHolder>() {

    override fun create(parent: ViewGroup): InnerViewHolder {
        if (context is Activity) {
            // With a null root, the layout's root parameters are not resolved against the parent
            // here.
            return InnerViewHolder(context.layoutInflater.inflate(id, null))
        } else return InnerViewHolder(View.inflate(context, id, null))
    }

    class InnerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
