/*
 * Defines what a section must provide to be shown by SectionsAttachedRecyclerViewAdapter: item
 * count, ids, view types, holder creation and binding, view lifecycle callbacks and change
 * subscription. DataObserver is the change listener with empty default callbacks. ObservableHelper
 * is itself a DataObserver that forwards every callback to a list of subscribers. A section
 * notifies its helper, and the helper notifies whoever subscribed, such as the outer adapter.
 * Default methods give each position its own index as id and a single view type.
 */
package com.torbelia.sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface SectionContract {

    companion object {
        /**
         * Default view type returned by getItemViewType and the only type the default
         * isTrueViewType accepts.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Every callback is a no-op by default, so a subscriber overrides only the events it needs.
     */
    abstract class DataObserver() {

        open fun onDataSetChanged() {

        }

        open fun onItemRemoved(position: Int) {

        }

        open fun onItemInserted(position: Int) {

        }

        open fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {

        }

        open fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

        }

        open fun onItemMoved(fromPosition: Int, toPosition: Int) {

        }

        open fun onItemChanged(position: Int) {

        }

        open fun onItemRangeChanged(positionStart: Int, itemCount: Int) {

        }

        open fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {

        }
    }

    /**
     * Extends DataObserver so that each change callback can be received and then re-sent to all
     * subscribers with the same arguments.
     */
    class ObservableHelper : DataObserver() {

        /**
         * Ordered list: subscribers are notified in the order they subscribed.
         */
        private val subscribers: MutableList<DataObserver> = arrayListOf()

        /**
         * Runs block with each subscriber as receiver, so calls inside the lambdas below go to the
         * subscriber and not to this helper.
         */
        private fun withAllSubscribers(block: DataObserver.() -> Unit) {
            subscribers.forEach(block)
        }

        /**
         * The super call runs the empty base method; the real work is the fan-out that follows.
         */
        override fun onDataSetChanged() {
            super.onDataSetChanged()
            withAllSubscribers {
                onDataSetChanged()
            }
        }

        override fun onItemRemoved(position: Int) {
            super.onItemRemoved(position)
            withAllSubscribers {
                onItemRemoved(position)
            }
        }

        override fun onItemInserted(position: Int) {
            super.onItemInserted(position)
            withAllSubscribers {
                onItemInserted(position)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            withAllSubscribers {
                onItemRangeRemoved(positionStart, itemCount)
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            withAllSubscribers {
                onItemRangeInserted(positionStart, itemCount)
            }
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            super.onItemMoved(fromPosition, toPosition)
            withAllSubscribers {
                onItemMoved(fromPosition, toPosition)
            }
        }

        override fun onItemChanged(position: Int) {
            super.onItemChanged(position)
            withAllSubscribers {
                onItemChanged(position)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            withAllSubscribers {
                onItemRangeChanged(positionStart, itemCount)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            withAllSubscribers {
                onItemRangeChanged(positionStart, itemCount, payload)
            }
        }

        /**
         * Membership is checked with equals, so the same observer is stored at most once; for
         * example, subscribing A, B, A leaves [A, B].
         */
        fun subscribe(subscriber: DataObserver) {
            if (!subscribers.contains(subscriber))
                subscribers.add(subscriber)
        }

        /**
         * Removing an observer that is not subscribed leaves the list unchanged.
         */
        fun unsubscribe(subscriber: DataObserver) {
            subscribers.remove(subscriber)
        }

    }

    fun itemsCount(): Int

    /**
     * Default id is the position itself, so the item at position 4 has id 4.
     */
    fun getItemId(position: Int): Long =
        position.toLong()

    fun getItemViewType(position: Int): Int =
        DEFAULT_VIEW_TYPE

    /**
     * With the default getItemViewType every position has type 0, so this default accepts exactly
     * what that default produces.
     */
    fun isTrueViewType(viewType: Int): Boolean =
        viewType == DEFAULT_VIEW_TYPE

    /**
     * Lets a caller ask whether a holder was produced by this section before passing it to
     * bindViewHolder or the view callbacks.
     */
    fun isTrueViewHolder(holder: RecyclerView.ViewHolder): Boolean

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun viewAttachedToWindow(holder: RecyclerView.ViewHolder)

    fun viewDetachedFromWindow(holder: RecyclerView.ViewHolder)

    fun viewRecycled(holder: RecyclerView.ViewHolder)

    fun failedToRecycleView(holder: RecyclerView.ViewHolder): Boolean

    fun onAttached(recyclerView: RecyclerView)

    fun onDetached(recyclerView: RecyclerView)

    /**
     * Returns the untyped base holder; SectionAdapter narrows it to VH.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun subscribe(subscriber: DataObserver)

    fun unsubscribe(subscriber: DataObserver)
}
