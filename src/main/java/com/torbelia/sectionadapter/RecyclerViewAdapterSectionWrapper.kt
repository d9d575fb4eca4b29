/*
 * Adapts an ordinary RecyclerView adapter into a section, so a finished adapter can sit beside
 * other sections under one RecyclerView. At construction it registers an observer on the inner
 * adapter. Each change the inner adapter reports is re-sent through the SectionAdapter notify
 * methods with unchanged positions. Counts, ids, view types, holder creation, binding and view
 * lifecycle calls are delegated straight to the inner adapter, after the base class hooks run.
 */
package com.torbelia.sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * VH and A tie the inner adapter to the holder type the section hands out, so no casting is needed
 * when forwarding holders to it.
 */
class RecyclerViewAdapterSectionWrapper<VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>>
constructor(val adapter: A) : SectionAdapter<VH>() {

    /**
     * Declares the two membership checks that the generic wrap factory requires the inner adapter
     * to implement.
     */
    interface Contract {
        fun isTrueViewType(viewType: Int): Boolean

        fun isTrueViewHolder(holder: RecyclerView.ViewHolder): Boolean
    }

    /**
     * The observer is registered once, at construction, so changes made to the inner adapter
     * before wrapping produce no section events.
     */
    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // Only single-item moves are mirrored, because the section side has
                // notifyItemMoved but no ranged move; for example, moving 3 items from 0 to 5
                // throws instead of being reported.
                if (itemCount != 1)
                    throw UnsupportedOperationException("items count != 1!")
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onChanged() {
                super.onChanged()
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                // SectionAdapter's payload overload takes a non-null Any, so a null payload is
                // sent as a plain range change.
                if (payload != null)
                    notifyItemRangeChanged(positionStart, itemCount, payload)
                else
                    notifyItemRangeChanged(positionStart, itemCount)
            }
        })
    }

    /**
     * Positions are never offset here: section position 0 is the inner adapter's position 0.
     */
    override fun itemsCount(): Int = adapter.itemCount

    override fun getItemId(position: Int): Long = adapter.getItemId(position)

    /**
     * View types pass through unchanged; isTrueViewType is not overridden, so the SectionContract
     * default (equal to DEFAULT_VIEW_TYPE) decides which of these types this section claims.
     */
    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    /**
     * Invoked through SectionAdapter.createViewHolder, which records the class of the returned
     * holder for isTrueViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        adapter.onCreateViewHolder(parent, viewType)

    override fun onAttached(recyclerView: RecyclerView) {
        super.onAttached(recyclerView)
        adapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetached(recyclerView: RecyclerView) {
        super.onDetached(recyclerView)
        adapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        adapter.onViewDetachedFromWindow(holder)
    }

    /**
     * The base hook runs first and then the inner adapter binds, so subclass work in the hook
     * happens before the inner adapter's binding.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        adapter.onBindViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        adapter.onViewRecycled(holder)
    }

    /**
     * The inner adapter's answer is returned as is; the base class default of false is not used.
     */
    override fun onFailedToRecycleView(holder: VH): Boolean = adapter.onFailedToRecycleView(holder)
}
