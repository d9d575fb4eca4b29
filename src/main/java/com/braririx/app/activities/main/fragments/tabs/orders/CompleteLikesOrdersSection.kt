/*
 * Keeps a list of completed likes orders for a section of a RecyclerView and binds each one to a
 * swipeable row with a post preview and a "+likes" label. setItems, delete and rollback change the
 * list and keep it sorted by id in descending order, each sending the matching adapter
 * notification. Deleting a row goes through the onDelete callback. Tapping the photo instead opens
 * InstagramPostDialogFragment for the order's post, using the account passed to the constructor to
 * tell whether the post belongs to the user.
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
import com.braririx.app.dialogs.post.InstagramPostDialogFragment
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.views.CustomImageView
import com.braririx.app.views.SwipeRevealLayout

/**
 * Responsible for rendering list of completed 'LikesOrder' orders.
 * [onDelete] is invoked with the order of the clicked item; [account] tells whether a post is the user's own.
 */
class CompleteLikesOrdersSection(
    private val onDelete: (LikesOrder) -> Unit,
    private val account: AccountInfo
) : SectionAdapter<CompleteLikesOrdersSection.CompleteLikesOrderViewHolder>() {
    /**
     * Backing list for the section, always in descending id order after setItems or rollback. Its
     * indices are the positions passed to notifyItemRemoved and notifyItemInserted.
     */
    private val items: ArrayList<LikesOrder> = ArrayList()

    override fun itemsCount(): Int = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompleteLikesOrderViewHolder {
        return CompleteLikesOrderViewHolder(View.inflate(parent.context, R.layout.view_item_complete_likes_order, null))
    }

    /**
     * Binds the order at this position. Unlike the follow-orders section, it does not call the
     * base class's onBindViewHolder.
     */
    override fun onBindViewHolder(holder: CompleteLikesOrderViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Replaces the whole list and sorts it by id from newest to oldest. The sort is skipped when
     * there are zero or one items, since there is nothing to order.
     */
    fun setItems(items: List<LikesOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1) {
            this.items.sortByDescending { it.id }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first order with a matching id and animates only that row. If the id is not in
     * the list, nothing changes.
     */
    fun delete(order: LikesOrder) {
        val position = items.indexOfFirst { it.id == order.id }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Adds a deleted order back in its sorted place. For example, restoring id 4 into [9, 2] gives
     * [9, 4, 2] and notifies an insert at position 1. If the id is already present, nothing
     * happens.
     */
    fun rollback(order: LikesOrder) {
        val indexOfFirst = items.indexOfFirst { it.id == order.id }
        if (indexOfFirst < 0) {
            items.add(order)
            if (items.size > 1) {
                items.sortByDescending { it.id }
            }
            val positionOfOrder = items.indexOfFirst { it.id == order.id }
            notifyItemInserted(positionOfOrder)
        }
    }

    inner class CompleteLikesOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The order shown in this row. The delete and photo click listeners read it when they
         * fire, not when the row is created.
         */
        var data: LikesOrder? = null

        init {
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setOnClickListener {
                // Ignores taps once the row has lost its adapter position, so an order that is
                // leaving the list is not deleted twice.
                if (adapterPosition != -1) {
                    data?.let {
                        onDelete(it)
                    }
                }
            }
            itemView.findViewById<CustomImageView>(R.id.photo_image_view).setOnClickListener {
                if (adapterPosition != -1) {
                    data?.let {
                        // Treats the post as the user's own when the account's shortLink equals
                        // the user name in the order's post link.
                        val isMine = account.shortLink == it.link.userName
                        // Opens the post from its remote link. The isMine flag tells the dialog
                        // whether the post belongs to the current user.
                        InstagramPostDialogFragment.show(OpenPostsRequest.Remote(it.link, isMine))
                    }
                }
            }
            itemView.findViewById<DortezaTextView>(R.id.likes_text_view).setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompatHelper.get(R.drawable.ic_favorite_white_12dp), null)
        }

        fun bind(data: LikesOrder) {
            // Does nothing when the same order is bound again, so the image does not reload and
            // the swipe state is not reset for an unchanged row.
            if (this.data != data) {
                this.data = data
                // Closes the swipe layout without animation, so a recycled row does not show the
                // previous order's revealed delete button.
                itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).close(false)
                itemView.findViewById<DortezaTextView>(R.id.likes_text_view).text = "+${data.gotLikes}"
                itemView.findViewById<DortezaTextView>(R.id.title_text_view).setText(R.string.frg_orders_complete_done_title)
                // Clears the earlier Glide request on this view before starting a new one. This
                // stops a slow load for the previous order from replacing the new image.
                Glide.with(itemView.context).clear(itemView.findViewById<CustomImageView>(R.id.photo_image_view))
                Glide.with(itemView.context)
                    .load(data.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(Drawables.getLightPhotoPlaceholder()).centerCrop())
                    .into(itemView.findViewById<CustomImageView>(R.id.photo_image_view))
            }
        }
    }
}
