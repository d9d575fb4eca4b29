/*
 * Base class for a section: receives untyped holders through SectionContract, casts them to VH and
 * forwards them to open hooks that do nothing by default. It records the class of every holder it
 * creates, so that isTrueViewHolder can tell its own holders from others. Change notifications go
 * through a private ObservableHelper, so subclasses call notify methods and subscribers receive
 * the matching DataObserver callbacks in subscription order.
 */
package com.torbelia.sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SectionAdapter<VH : RecyclerView.ViewHolder> : SectionContract {

    /**
     * Fan-out point for notify calls; subscribe and unsubscribe only add to or remove from its
     * list.
     */
    private val observable = SectionContract.ObservableHelper()

    /**
     * Grows with each distinct holder class created and is never cleared, so a class stays claimed
     * after its holders are recycled.
     */
    private val holdersClasses: MutableSet<Class<*>> = hashSetOf()

    /**
     * Because of erasure the cast to VH is not checked here; a holder of the wrong type fails only
     * when the hook uses it as VH.
     */
    final override fun viewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        this.onViewAttachedToWindow(holder as VH)
    }

    open fun onViewAttachedToWindow(holder: VH) {

    }

    final override fun viewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        this.onViewDetachedFromWindow(holder as VH)
    }

    open fun onViewDetachedFromWindow(holder: VH) {

    }

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.onBindViewHolder(holder as VH, position)
    }

    open fun onBindViewHolder(holder: VH, position: Int) {

    }

    final override fun viewRecycled(holder: RecyclerView.ViewHolder) {
        this.onViewRecycled(holder as VH)
    }

    open fun onViewRecycled(holder: VH) {

    }

    /**
     * Defaults to false, leaving the decision about a failed recycle to RecyclerView.
     */
    final override fun failedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        this.onFailedToRecycleView(holder as VH)

    open fun onFailedToRecycleView(holder: VH): Boolean =
        false

    /**
     * Final so that every holder creation passes through the class recording below, whatever
     * onCreateViewHolder returns.
     */
    final override fun createViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = onCreateViewHolder(parent, viewType)
        // Records the runtime class, not VH; a set keeps one entry per class however many holders
        // are created.
        holdersClasses.add(holder::class.java)
        return holder
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Matches on the exact runtime class: a holder is claimed only if a holder of exactly that
     * class was created by this section, so a subclass of a recorded class returns false.
     */
    final override fun isTrueViewHolder(holder: RecyclerView.ViewHolder): Boolean =
        holdersClasses.contains(holder::class.java)

    /**
     * Subscribing the same observer twice has no extra effect, because ObservableHelper skips
     * duplicates.
     */
    final override fun subscribe(subscriber: SectionContract.DataObserver) {
        observable.subscribe(subscriber)
    }

    final override fun unsubscribe(subscriber: SectionContract.DataObserver) {
        observable.unsubscribe(subscriber)
    }

    /**
     * Each notify method calls the same-named DataObserver callback on every subscriber, passing
     * the positions as given, without translating them.
     */
    fun notifyDataSetChanged() {
        observable.onDataSetChanged()
    }

    fun notifyItemChanged(position: Int) {
        observable.onItemChanged(position)
    }

    fun notifyItemRemoved(position: Int) {
        observable.onItemRemoved(position)
    }

    fun notifyItemInserted(position: Int) {
        observable.onItemInserted(position)
    }

    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        observable.onItemRangeRemoved(positionStart, itemCount)
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        observable.onItemRangeInserted(positionStart, itemCount)
    }

    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        observable.onItemMoved(fromPosition, toPosition)
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        observable.onItemRangeChanged(positionStart, itemCount)
    }

    /**
     * Takes a non-null payload; callers holding a nullable payload use the two-argument overload
     * instead.
     */
    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {
        observable.onItemRangeChanged(positionStart, itemCount, payload)
    }

    /**
     * Empty defaults, so sections that do not care about attachment need not override them.
     */
    override fun onAttached(recyclerView: RecyclerView) {

    }

    override fun onDetached(recyclerView: RecyclerView) {

    }
}
