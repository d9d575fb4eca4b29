/*
 * Keeps a list of completed follow orders for a section of a RecyclerView and binds each one to a
 * swipeable row with an avatar and a "+count" label. setItems loads the list, delete removes one
 * order, and rollback puts a deleted order back, always kept sorted by id in descending order.
 * Each change sends the narrowest matching adapter notification. Row clicks pass the bound order
 * to the onDelete and onClick callbacks from the constructor, so the caller decides what deleting
 * or opening means.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.Drawables
import com.braririx.app.R
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.views.CustomImageView
import com.braririx.app.views.SwipeRevealLayout

/**
 * Responsible for rendering list of completed 'FollowOrder' orders.
 * [onDelete] and [onClick] are invoked with the order of the clicked item.
 */
class CompleteFollowOrdersSection(
    private val onDelete: (FollowOrder) -> Unit,
    private val onClick: (FollowOrder) -> Unit
) : SectionAdapter<CompleteFollowOrdersSection.ViewHolder>() {

    /**
     * Backing list for the section, kept in descending id order by setItems and rollback.
     * Positions in it are the positions used by delete, rollback and onBindViewHolder.
     */
    private val items: ArrayList<FollowOrder> = ArrayList()

    override fun itemsCount(): Int = items.size

    /**
     * Uses the order's id as the stable item id, so it matches the id comparisons in delete and
     * rollback.
     */
    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(View.inflate(parent.context, R.layout.view_item_complete_follow_order, null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Lets the SectionAdapter base class run its own binding work before the row content is
        // filled in.
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.bindTo(item)
    }

    /**
     * Replaces the whole list and refreshes everything with notifyDataSetChanged. For example, ids
     * [3, 7, 5] become [7, 5, 3].
     */
    fun setItems(items: List<FollowOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1) {
            this.items.sortByDescending { it.id }
        }
        notifyDataSetChanged()
    }

    fun delete(order: FollowOrder) {
        // Finds the row by id, not by object equality, so a different instance of the same order
        // still matches. An unknown id does nothing.
        val position = items.indexOfFirst { it.id == order.id }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Puts back an order that delete removed, for example when deleting it fails. It does nothing
     * if an order with the same id is already shown, so a repeated rollback adds no duplicate.
     */
    fun rollback(order: FollowOrder) {
        val indexOfFirst = items.indexOfFirst { it.id == order.id }
        if (indexOfFirst < 0) {
            items.add(order)
            if (items.size > 1) {
                items.sortByDescending { it.id }
            }
            // Looks up the position again after sorting. Rolling back id 6 into [7, 5, 3] gives
            // [7, 6, 5, 3] and notifies an insert at 1.
            val positionOfOrder = items.indexOfFirst { it.id == order.id }
            notifyItemInserted(positionOfOrder)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The order currently bound to this row. Click listeners read it, so they always act on
         * the latest order shown in the row.
         */
        var data: FollowOrder? = null

        init {
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setBackgroundDrawable(RippleDrawableFactory.getOvalLightDefault())
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setOnClickListener {
                // Skips clicks on a row that no longer has an adapter position, such as one being
                // removed by the delete animation.
                if (adapterPosition != -1) {
                    data?.let {
                        onDelete(it)
                    }
                }
            }
            itemView.findViewById<CustomImageView>(R.id.photo_image_view).setOnClickListener {
                if (adapterPosition != -1) {
                    data?.let {
                        onClick(it)
                    }
                }
            }
            itemView.findViewById<DortezaTextView>(R.id.followers_text_view).setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompatHelper.get(R.drawable.ic_follower_small_12dp), null)
        }

        fun bindTo(data: FollowOrder) {
            // Rebinding the same order (by equals) skips the reset, so the image does not reload
            // or flicker when an unchanged row is bound again.
            if (this.data != data) {
                this.data = data
                // Closes any open swipe without animation, so a reused row does not appear with
                // its delete button still showing.
                itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).close(false)
                itemView.findViewById<DortezaTextView>(R.id.followers_text_view).text = "+${data.got}"
                itemView.findViewById<DortezaTextView>(R.id.title_text_view).setText(R.string.frg_orders_complete_done_title)
                // Cancels any image request still loading for the previous order, so its picture
                // cannot land in this reused row.
                Glide.with(itemView.context).clear(itemView.findViewById<CustomImageView>(R.id.photo_image_view))
                Glide.with(itemView.context)
                    .load(data.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(Drawables.getLightPhotoPlaceholder()).centerCrop())
                    .into(itemView.findViewById<CustomImageView>(R.id.photo_image_view))
            }
        }
    }
}
