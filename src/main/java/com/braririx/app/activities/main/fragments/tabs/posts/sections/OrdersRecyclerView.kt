package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.braririx.app.DP
import com.braririx.app.WHITE_ALPHA
import com.braririx.app.activities.main.fragments.tabs.posts.model.Order
import com.braririx.ui.gradientDrawable
import com.braririx.ui.setBackgroundCompat

/**
 * Horizontal strip of the active orders on the profile. A tap selects an order (or unselects the
 * selected one) through the callback; the selected order is framed, an invalid one is marked.
 */
@SuppressLint("ViewConstructor")
class OrdersRecyclerView(
    context: Context,
    private val orderCallback: OrderCallback,
    private val ordersHistoryCallback: OrdersHistoryCallback
) : RecyclerView(context) {

    private val items = mutableListOf<Order>()

    init {
        // Items run horizontally, in order, starting from the left.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setPadding(DP[12], 0, DP[12], 0)
        // Without this, items would be clipped at the 12dp side padding while scrolling instead of
        // passing under it.
        clipToPadding = false
        adapter = OrdersAdapter()
    }

    fun setItems(items: List<Order>) {
        this.items.clear()
        this.items.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    private inner class OrdersAdapter : Adapter<OrderViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
            OrderViewHolder(OrderImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(DP[2], DP[2], DP[2], DP[2])
                // Every cell is 72dp square with 4dp margins, so it takes 80dp of the strip. The
                // first cell starts 16dp from the edge (12dp padding plus 4dp margin).
                layoutParams = LayoutParams(DP[72], DP[72]).apply {
                    leftMargin = DP[4]
                    rightMargin = DP[4]
                }
            })

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private inner class OrderViewHolder(private val imageView: OrderImageView) : ViewHolder(imageView) {
        private var order: Order? = null

        init {
            imageView.setOnClickListener {
                // Reads the order bound at tap time, so a recycled holder acts on its current
                // order.
                val order = order ?: return@setOnClickListener
                if (order.selected) orderCallback.unselect(order) else orderCallback.select(order)
            }
        }

        fun bind(order: Order) {
            val previous = this.order
            this.order = order
            imageView.invalid = order.invalid
            // Only the selected order gets the light background, which shows through the 2dp
            // padding as a frame.
            imageView.setBackgroundCompat(if (order.selected) gradientDrawable(color = WHITE_ALPHA[0.87f]) else null)
            // Reloads only when the URL changes, so rebinding to update selection or the invalid
            // mark does not flash the image.
            if (previous?.displayURL != order.displayURL) {
                // Clearing first cancels a pending load for the old URL, so it cannot land over
                // the new image.
                Glide.with(imageView).clear(imageView)
                Glide.with(imageView).load(order.displayURL)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).centerCrop())
                    .into(imageView)
            }
        }
    }
}
