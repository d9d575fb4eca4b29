/*
 * Exposes one SectionContract, or several joined into one, as a standard RecyclerView adapter. The
 * wrap factories build the root: a single section is used directly, while two or more are chained
 * into nested DoubleSectionAdapter pairs. The constructor turns on stable ids and subscribes to
 * the root, turning each section change event into the matching RecyclerView notification. Every
 * adapter callback, from counts and view types to holder creation, binding and lifecycle, is
 * delegated to the root section, so positions seen here are those the root reports.
 */
package com.torbelia.sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Private, so instances are made only through the wrap factories.
 */
class SectionsAttachedRecyclerViewAdapter private constructor(
    val adapter: SectionContract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Converts a plain adapter into a section, to be passed alongside other sections to the
         * wrap overloads below.
         */
        fun <VH : RecyclerView.ViewHolder, A> wrap(adapter: A): SectionAdapter<VH> where A : RecyclerView.Adapter<VH>, A : RecyclerViewAdapterSectionWrapper.Contract =
            RecyclerViewAdapterSectionWrapper(adapter)

        /**
         * A single argument resolves here, not to the vararg overload, because Kotlin prefers the
         * non-vararg candidate; one section is therefore used directly without pairing.
         */
        fun wrap(adapter: SectionContract): SectionsAttachedRecyclerViewAdapter =
            SectionsAttachedRecyclerViewAdapter(adapter)

        /**
         * Spreads the list into the vararg overload, which needs at least two sections; a list of
         * one or zero throws IllegalArgumentException.
         */
        fun wrap(adapters: List<SectionContract>): SectionsAttachedRecyclerViewAdapter =
            wrap(adapters = *adapters.toTypedArray())

        /**
         * Always pairs, so this path requires two or more sections.
         */
        fun wrap(vararg adapters: SectionContract): SectionsAttachedRecyclerViewAdapter =
            SectionsAttachedRecyclerViewAdapter(wrapToDoubleSegmentsAdapter(adapters = *adapters))

        // Chains the sections as nested pairs: first section + the rest wrapped recursively
        private fun wrapToDoubleSegmentsAdapter(vararg adapters: SectionContract): DoubleSectionAdapter {
            // Recursion base case: for [A, B, C] the result is DoubleSectionAdapter(A,
            // DoubleSectionAdapter(B, C)).
            if (adapters.size == 2)
                return DoubleSectionAdapter(adapters[0], adapters[1])
            // Reached only when size is not 2, so this rejects 0 or 1 sections.
            if (adapters.size <= 2)
                throw IllegalArgumentException("adapters count ${adapters.size} < 2!")
            // Drops the first section and recurses until two remain, which makes the pair nesting
            // depth the number of sections minus one.
            return DoubleSectionAdapter(adapters[0], wrapToDoubleSegmentsAdapter(*adapters.drop(1).toTypedArray()))
        }
    }

    init {
        // Must be set before any observer is registered, since RecyclerView.Adapter rejects
        // changing stable ids once observers exist; doing it in init guarantees that order.
        this.setHasStableIds(true)
        // Positions from the root are passed to notify calls unchanged, so the root must already
        // report them in this adapter's positions.
        adapter.subscribe(object : SectionContract.DataObserver() {
            override fun onDataSetChanged() {
                super.onDataSetChanged()
                notifyDataSetChanged()
            }

            override fun onItemRemoved(position: Int) {
                super.onItemRemoved(position)
                notifyItemRemoved(position)
            }

            override fun onItemInserted(position: Int) {
                super.onItemInserted(position)
                notifyItemInserted(position)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                super.onItemMoved(fromPosition, toPosition)
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemChanged(position: Int) {
                super.onItemChanged(position)
                notifyItemChanged(position)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                notifyItemRangeChanged(positionStart, itemCount, payload)
            }
        })
    }

    /**
     * Binding goes only to the root section, which receives the holder untyped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapter.bindViewHolder(holder, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adapter.onAttached(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapter.onDetached(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        adapter.viewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        adapter.viewDetachedFromWindow(holder)
    }

    /**
     * The super method is not called; the root section's answer decides whether the view is kept.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return adapter.failedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        adapter.viewRecycled(holder)
    }

    /**
     * Count, view type and id are all read from the root on each call; none are cached here.
     */
    override fun getItemCount(): Int = adapter.itemsCount()

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun getItemId(position: Int): Long = adapter.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapter.createViewHolder(parent, viewType)
}
