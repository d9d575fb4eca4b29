/*
 * Holds a list of orders and shows all of them through one nested OrdersRecyclerView that fills
 * this section's single row. setItems copies the list, refreshes, and hides the section when it is
 * empty. create reuses a weakly held holder while it is still alive, and bind then pushes the
 * current items into its nested list. onDetached drops the cached holder, so the next create
 * builds a fresh one.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.ui.frameParams
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class OrdersSection(
    private val orderCallback: OrderCallback,
    private val ordersHistoryCallback: OrdersHistoryCallback
) : SingleItemSectionAdapter<OrdersSection.ViewHolder>() {

    /**
     * Weakly held, so the cached holder and its nested list can still be garbage-collected.
     */
    private var reference: Reference<ViewHolder>? = null
    private val items = mutableListOf<Order>()
    /**
     * Set on every OrdersRecyclerView that create builds, so order views can be shared between
     * them.
     */
    private val nestedViewPool = RecyclerView.RecycledViewPool()

    fun setItems(items: List<Order>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
        // Visibility follows the new list, so an empty list hides the section.
        setVisible(items.isNotEmpty())
    }

    /**
     * Returning true tells RecyclerView to recycle the holder even when its view still has
     * transient state.
     */
    override fun onFailedToRecycleView(holder: ViewHolder) = true

    override fun create(parent: ViewGroup): ViewHolder {
        // Reuse the cached holder while it is still alive
        return reference?.get() ?: run {
            val context = parent.context
            val recyclerView = OrdersRecyclerView(context, orderCallback, ordersHistoryCallback).apply {
                setRecycledViewPool(nestedViewPool)
                layoutParams = frameParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                // The outer list handles scrolling; the nested list only lays out its orders.
                isNestedScrollingEnabled = false
                layoutAnimation = null
                itemAnimator = null
            }
            // This return exits create itself and replaces any cached reference with the new
            // holder.
            return ViewHolder(recyclerView).also {
                reference?.clear()
                reference = WeakReference(it)
            }
        }
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bind()
    }

    override fun onDetached(recyclerView: RecyclerView) {
        super.onDetached(recyclerView)
        // Dropping the reference means the next create builds a new holder instead of reusing the
        // old one.
        reference?.clear()
        reference = null
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recycler = itemView as OrdersRecyclerView

        fun bind() {
            // Reads the section's list when bind runs, so data passed to setItems shows up on the
            // next bind.
            recycler.setItems(this@OrdersSection.items)
        }
    }

}
