/*
 * Combines two sections into one list by placing every item of adapter1 before every item of
 * adapter2, and routes each call to the section that owns a position, view type or view holder.
 * Positions are split at adapter1's current item count. Outer positions below it go to adapter1
 * unchanged. The rest are shifted down by that count for adapter2, and adapter2's change events
 * are shifted up by the same count before being re-published to this adapter's own subscribers.
 * Item ids and view types from both sections are remapped through per-section caches to values
 * drawn from shared counters, so equal values from the two sections never collide.
 */
package com.torbelia.sectionadapter

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DoubleSectionAdapter(
    val adapter1: SectionContract,
    val adapter2: SectionContract
) : SectionContract {

    /**
     * Holds the subscribers of this combined adapter; events from both children are re-emitted
     * through it after position conversion.
     */
    private val observable = SectionContract.ObservableHelper()

    private val toAdapter1PositionConverter: (Int) -> Int = { position: Int -> position }
    /**
     * Reads itemsCount1 on every call, so it uses adapter1's count at the moment of conversion;
     * with 3 items in adapter1, outer position 4 becomes adapter2 position 1.
     */
    private val toAdapter2PositionConverter: (Int) -> Int = { position: Int -> position - itemsCount1 }
    private val fromAdapter1PositionConverter: (Int) -> Int = { position: Int -> position }
    /**
     * Inverse of the above: adapter2 position 1 is reported outward as 4 when adapter1 holds 3
     * items.
     */
    private val fromAdapter2PositionConverter: (Int) -> Int = { position: Int -> position + itemsCount1 }


    /**
     * The converters passed here must already be initialized, which holds because Kotlin
     * initializes properties in declaration order and they are declared above this block.
     */
    init {
        adapter1.subscribeOn(fromAdapter1PositionConverter)
        adapter2.subscribeOn(fromAdapter2PositionConverter)
    }

    private val itemsCount1: Int get() = adapter1.itemsCount()
    private val itemsCount2: Int get() = adapter2.itemsCount()

    /**
     * Each child gets its own observer, which calls the base handler first and then forwards the
     * event; positions go through the given converter, while item counts and payloads pass through
     * unchanged.
     */
    private fun SectionContract.subscribeOn(convertPosition: (Int) -> Int) {
        subscribe(object : SectionContract.DataObserver() {
            override fun onDataSetChanged() {
                super.onDataSetChanged()
                observable.onDataSetChanged()
            }
            override fun onItemRemoved(position: Int) {
                super.onItemRemoved(position)
                observable.onItemRemoved(convertPosition(position))
            }
            override fun onItemInserted(position: Int) {
                super.onItemInserted(position)
                observable.onItemInserted(convertPosition(position))
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                observable.onItemRangeRemoved(convertPosition(positionStart), itemCount)
            }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                observable.onItemRangeInserted(convertPosition(positionStart), itemCount)
            }
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                super.onItemMoved(fromPosition, toPosition)
                // Both ends of a move use the same section's converter, so a forwarded move stays
                // inside that section's outer range.
                observable.onItemMoved(convertPosition(fromPosition), convertPosition(toPosition))
            }
            override fun onItemChanged(position: Int) {
                super.onItemChanged(position)
                observable.onItemChanged(convertPosition(position))
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                observable.onItemRangeChanged(convertPosition(positionStart), itemCount)
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                observable.onItemRangeChanged(convertPosition(positionStart), itemCount, payload)
            }
        })
    }


    /**
     * Both children receive the same RecyclerView, adapter1 first.
     */
    override fun onAttached(recyclerView: RecyclerView) {
        adapter1.onAttached(recyclerView)
        adapter2.onAttached(recyclerView)
    }

    override fun onDetached(recyclerView: RecyclerView) {
        adapter1.onDetached(recyclerView)
        adapter2.onDetached(recyclerView)
    }

    override fun viewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // adapter1 is asked first, so a holder claimed by both sections goes to adapter1; a holder
        // claimed by neither throws.
        val adapter = when {
            isAdapter1ViewHolder(holder) -> createWrappedAdapter1()
            isAdapter2ViewHolder(holder) -> createWrappedAdapter2()
            else -> throw IllegalStateException()
        }
        adapter.adapter.viewAttachedToWindow(holder)
    }

    override fun viewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val adapter = when {
            isAdapter1ViewHolder(holder) -> createWrappedAdapter1()
            isAdapter2ViewHolder(holder) -> createWrappedAdapter2()
            else -> throw IllegalStateException()
        }
        adapter.adapter.viewDetachedFromWindow(holder)

    }


    /**
     * withAdapterByPosition picks the owning section and its converter, so adapter2 is bound with
     * its own relative index, not the outer position.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        withAdapterByPosition(position) {
            it.adapter.bindViewHolder(holder, it.convertToAdapterRelativePosition(position))
        }
    }

    override fun viewRecycled(holder: RecyclerView.ViewHolder) {
        val adapter = when {
            isAdapter1ViewHolder(holder) -> createWrappedAdapter1()
            isAdapter2ViewHolder(holder) -> createWrappedAdapter2()
            else -> throw IllegalStateException()
        }
        adapter.adapter.viewRecycled(holder)
    }

    /**
     * The owning section's answer is returned as is.
     */
    override fun failedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        val adapter = when {
            isAdapter1ViewHolder(holder) -> createWrappedAdapter1()
            isAdapter2ViewHolder(holder) -> createWrappedAdapter2()
            else -> throw IllegalStateException()
        }
        return adapter.adapter.failedToRecycleView(holder)
    }

    override fun subscribe(subscriber: SectionContract.DataObserver) {
        observable.subscribe(subscriber)
    }

    override fun unsubscribe(subscriber: SectionContract.DataObserver) {
        observable.unsubscribe(subscriber)
    }

    override fun getItemId(position: Int): Long {
        return when {
            isAdapter1Position(position) -> {
                val realId = adapter1.getItemId(position)
                // The first time adapter1 reports a real id, it takes the next counter value;
                // later calls return the cached value. Example: adapter1 id 7 maps to
                // Long.MIN_VALUE, then adapter2 id 7 maps to Long.MIN_VALUE + 1, and adapter1 id 7
                // again maps to Long.MIN_VALUE.
                realToFakeIdCache_1[realId] ?: (fakeIdGenerateIterator++).also {
                    realToFakeIdCache_1[realId] = it
                }
            }
            isAdapter2Position(position) -> {
                // adapter2 is queried with its relative position, but its cache is keyed only by
                // the real id it returns.
                val realId = adapter2.getItemId(position - itemsCount1)
                realToFakeIdCache_2[realId] ?: (fakeIdGenerateIterator++).also {
                    realToFakeIdCache_2[realId] = it
                }
            }
            else -> {
                throw RuntimeException(
                    "position: $position, " +
                        "adapter_1 items count: ${adapter1.itemsCount()}, " +
                        "adapter_2 items count: ${adapter2.itemsCount()}!"
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAdapter1Position(position)) {
            val viewType = adapter1.getItemViewType(position)
            if (viewTypesCacheOut_1.indexOfKey(viewType) >= 0) {     // contains
                viewTypesCacheOut_1.get(viewType)
            } else {
                // apply on the Int hands back the captured counter value while ++ advances the
                // field, so the new outer type is the counter before the increment. Example: the
                // first adapter1 type 0 becomes Int.MIN_VALUE, and a later adapter2 type 0 becomes
                // Int.MIN_VALUE + 1.
                viewTypeGenerateIterator.apply {
                    viewTypesCacheOut_1.put(viewType, this)
                    // The reverse entry lets createViewHolder and isTrueViewType recognise this
                    // outer type later.
                    viewTypesCacheIn_1.put(this, viewType)
                    ++viewTypeGenerateIterator
                }
            }
        } else if (isAdapter2Position(position)) {
            val viewType = adapter2.getItemViewType(position - itemsCount1)
            if (viewTypesCacheOut_2.indexOfKey(viewType) >= 0) {     // contains
                viewTypesCacheOut_2.get(viewType)
            } else {
                viewTypeGenerateIterator.apply {
                    viewTypesCacheOut_2.put(viewType, this)
                    viewTypesCacheIn_2.put(this, viewType)
                    ++viewTypeGenerateIterator
                }
            }
        } else {
            throw RuntimeException()
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The outer type is translated back to the section's own type, which shadows the parameter
        // inside the lambda; the type must have come from an earlier getItemViewType call or the
        // lookup throws.
        return _withAdapterByViewType(viewType) { wrappedAdapter, viewType ->
            wrappedAdapter.adapter.createViewHolder(parent, viewType)
        }
    }

    override fun itemsCount(): Int {
        return itemsCount1 + itemsCount2
    }

    /**
     * True only for outer types that getItemViewType has already handed out; a section's raw types
     * are not recognised.
     */
    override fun isTrueViewType(viewType: Int): Boolean {
        return (viewTypesCacheIn_1.indexOfKey(viewType) >= 0) || (viewTypesCacheIn_2.indexOfKey(viewType) >= 0)
    }

    override fun isTrueViewHolder(holder: RecyclerView.ViewHolder): Boolean {
        return isAdapter1ViewHolder(holder) || isAdapter2ViewHolder(holder)
    }

    private fun isAdapter1ViewHolder(holder: RecyclerView.ViewHolder) = adapter1.isTrueViewHolder(holder)
    private fun isAdapter2ViewHolder(holder: RecyclerView.ViewHolder) = adapter2.isTrueViewHolder(holder)

    //              UTILS

    interface WrappedAdapter {
        // Pairs a section with the function that turns an outer position into a position relative
        // to that section.
        fun convertToAdapterRelativePosition(position: Int): Int
        val adapter: SectionContract
    }


    private class WrappedAdapterImpl(private val positionConverter: (Int) -> Int, override val adapter: SectionContract): WrappedAdapter {
        override fun convertToAdapterRelativePosition(position: Int): Int {
            return positionConverter(position)
        }
    }


    /**
     * One counter serves both sections, so fake ids are unique across them; the id maps only grow
     * and are never cleared.
     */
    private var fakeIdGenerateIterator = Long.MIN_VALUE
    private val realToFakeIdCache_1 = HashMap<Long, Long>()
    private val realToFakeIdCache_2 = HashMap<Long, Long>()

    /**
     * Shared by both sections, so generated outer view types never collide; each new section type
     * takes the next value.
     */
    private var viewTypeGenerateIterator = Int.MIN_VALUE

    private val viewTypesCacheIn_1 = SparseIntArray()      // viewTypeIn -> viewTypeOut
    private val viewTypesCacheIn_2 = SparseIntArray()      // viewTypeIn -> viewTypeOut

    private val viewTypesCacheOut_1 = SparseIntArray()     // viewTypeOut -> viewTypeIn
    private val viewTypesCacheOut_2 = SparseIntArray()     // viewTypeOut -> viewTypeIn

    /**
     * Looks the outer type up in the maps that getItemViewType fills (generated type to section
     * type), checking adapter1 first; a type in neither map throws.
     */
    private inline fun <T>_withAdapterByViewType(viewType: Int, block: (WrappedAdapter, Int) -> T): T {
        return when {
            viewTypesCacheIn_1.indexOfKey(viewType) >= 0 -> {
                block(
                    WrappedAdapterImpl(toAdapter1PositionConverter, adapter1),
                    viewTypesCacheIn_1.get(viewType)
                )
            }
            viewTypesCacheIn_2.indexOfKey(viewType) >= 0 -> {
                block(
                    WrappedAdapterImpl(toAdapter2PositionConverter, adapter2),
                    viewTypesCacheIn_2.get(viewType)
                )
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Ownership is decided from the current item counts, so the result can change after either
     * section's size changes.
     */
    private inline fun <T> withAdapterByPosition(position: Int, crossinline block: (WrappedAdapter) -> T): T {
        return when {
            isAdapter1Position(position) -> block(createWrappedAdapter1())
            isAdapter2Position(position) -> block(createWrappedAdapter2())
            else -> throw IllegalStateException()
        }
    }

    private inline fun <T> withAdapterByPredicate(adapter1Predicate: () -> Boolean, adapter2Predicate: () -> Boolean, block: (WrappedAdapter) -> T): T {
        return when {
            adapter1Predicate() -> block(createWrappedAdapter1())
            adapter2Predicate() -> block(createWrappedAdapter2())
            else -> throw IllegalStateException()
        }
    }

    private inline fun <T> withAdapterByViewHolder(holder: RecyclerView.ViewHolder, crossinline function: (WrappedAdapter) -> T): T {
        return when {
            adapter1.isTrueViewHolder(holder) -> function(createWrappedAdapter1())
            adapter2.isTrueViewHolder(holder) -> function(createWrappedAdapter2())
            else -> throw IllegalStateException()
        }
    }

    private fun createWrappedAdapter1() = WrappedAdapterImpl(toAdapter1PositionConverter, adapter1) as WrappedAdapter
    private fun createWrappedAdapter2() = WrappedAdapterImpl(toAdapter2PositionConverter, adapter2) as WrappedAdapter
    private fun createWrappedAdapter(adapter: SectionContract, positionConverter: (Int) -> Int) = WrappedAdapterImpl(positionConverter, adapter) as WrappedAdapter

    /**
     * An empty adapter1 owns no positions; otherwise it owns 0 up to itemsCount1 - 1.
     */
    private fun isAdapter1Position(position: Int) = itemsCount1 > 0 && position >= 0 && position < itemsCount1
    /**
     * Example: with counts 3 and 2, positions 0 to 2 belong to adapter1 and 3 to 4 to adapter2,
     * while 5 or a negative position belongs to neither, so callers throw.
     */
    private fun isAdapter2Position(position: Int) = itemsCount2 > 0 && position >= itemsCount1 && position <= itemsCount1 + itemsCount2 - 1

}
