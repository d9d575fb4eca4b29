/*
 * Holds completed view orders, sorted by descending id, and binds each one to a swipeable row with
 * a thumbnail, a "+count" label and a delete button. setItems replaces the whole list. delete and
 * rollback remove or re-add a single order by id, each with a matching item notification. Row
 * clicks call onDelete or open a post dialog. Binding is skipped when the holder already shows an
 * equal order.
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
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.views.CustomImageView
import com.braririx.app.views.SwipeRevealLayout

class CompleteViewsOrdersSection(private val onDelete: (ViewsOrder) -> Unit, private val account: AccountInfo) : SectionAdapter<CompleteViewsOrdersSection.CompleteViewsOrderViewHolder>() {
    /**
     * Backing list. setItems and rollback keep it sorted by descending id, and delete only removes
     * entries, so that order holds.
     */
    private val items = arrayListOf<ViewsOrder>()

    override fun itemsCount(): Int = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompleteViewsOrderViewHolder =
            CompleteViewsOrderViewHolder(View.inflate(parent.context, R.layout.view_item_complete_likes_order, null))

    override fun onBindViewHolder(holder: CompleteViewsOrderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Copies the given list so that later changes to the caller's list do not reach the adapter.
     * For example, ids 3, 9, 5 become 9, 5, 3 before the full refresh.
     */
    fun setItems(items: List<ViewsOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1) {
            this.items.sortByDescending { it.id }
        }

        notifyDataSetChanged()
    }

    /**
     * Matches by id rather than by equality, so another instance with the same id still matches.
     * If no order matches, nothing changes and nothing is notified.
     */
    fun delete(order: ViewsOrder) {
        var index = -1

        loop@for ((i, o) in items.withIndex()) {
            if (o.id == order.id) {
                index = i
                break@loop
            }
        }

        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Re-inserts the order only when no order with its id is present. For example, with 9, 3 in
     * the list, rolling back 5 gives 9, 5, 3 and notifyItemInserted(1).
     */
    fun rollback(order: ViewsOrder) {
        var index = -1

        loop@for ((i, o) in items.withIndex()) {
            if (o.id == order.id) {
                index = i
                break@loop
            }
        }

        if (index < 0) {
            items.add(order)

            if (items.size > 1) {
                items.sortByDescending { it.id }
            }

            index = -1
            // The order was just added, so this search finds it and the index is never -1 here.
            for ((i, o) in items.withIndex()) {
                if (o.id == order.id) {
                    index = i
                    break
                }
            }

            notifyItemInserted(index)
        }
    }

    /**
     * Inner class so that the listeners can reach onDelete and account.
     */
    inner class CompleteViewsOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Last bound order. The click listeners read it, and bind compares against it.
         */
        private var data: ViewsOrder? = null

        init {
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setBackgroundCompat(RippleDrawableFactory.getOvalLightDefault())
            itemView.findViewById<ImageButton>(R.id.delete_image_button).setOnClickListener {
                // -1 means the holder has no adapter position, for example while its row is being
                // removed, so the click is ignored.
                if (adapterPosition != -1) {
                    data?.let {
                        onDelete(it)
                    }
                }
            }

            itemView.findViewById<CustomImageView>(R.id.photo_image_view).setOnClickListener {
                if (adapterPosition != -1) {
                    data?.let {
                        // The flag is true when the post's user name equals the account's
                        // shortLink.
                        InstagramPostDialogFragment.show(OpenPostsRequest.Remote(it.link, account.shortLink == it.link.userName))
                    }
                }
            }

            // Set once per holder because the icon does not depend on the bound order.
            itemView.findViewById<DortezaTextView>(R.id.likes_text_view).setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompatHelper.get(R.drawable.ic_views_white_12dp), null);
        }

        fun bind(data: ViewsOrder) {
            // Rebinding an equal order keeps the swipe state and the running image load. A new
            // order closes the row without animation and reloads everything.
            if (this.data != data) {
                this.data = data

                itemView.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).close(false)

                itemView.findViewById<DortezaTextView>(R.id.likes_text_view).text = "+${data.gotViews}"
                itemView.findViewById<DortezaTextView>(R.id.title_text_view).setText(R.string.frg_orders_complete_done_title)

                // Clears any earlier request first, so a recycled row does not receive the
                // previous order's image.
                Glide.with(itemView.context)
                        .clear(itemView.findViewById<CustomImageView>(R.id.photo_image_view))

                Glide.with(itemView.context)
                        .load(data.displayURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                .placeholder(Drawables.getLightPhotoPlaceholder())
                                .centerCrop())
                        .into(itemView.findViewById<CustomImageView>(R.id.photo_image_view))
            }
        }
    }
}
