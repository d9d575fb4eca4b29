/*
 * Shows unfinished likes orders as one section of a sectioned RecyclerView adapter, sorted newest
 * id first. setItems replaces the whole list, delete removes one row by order id, and rollback
 * puts an order back only when no row with its id is left. Each row holder keeps the order it last
 * bound in data. Photo clicks open the post dialog and delete-button clicks pass that order to the
 * onDelete callback given at construction.
 */
package com.braririx.app.activities.main.fragments.tabs.orders

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.Drawables
import com.braririx.app.R
import com.braririx.app.dialogs.post.InstagramPostDialogFragment
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.orders.LikesOrder
import com.braririx.app.utils.getString
import com.braririx.app.utils.of255
import kotlinx.android.synthetic.main.view_item_incomplete_likes_order.view.*
import utils.text.TextMapper

class IncompleteLikesOrdersSection(private val onDelete: (LikesOrder) -> Unit, private val account: AccountInfo) : SectionAdapter<IncompleteLikesOrdersSection.IncompleteLikesOrderViewHolder>() {
    private val items = ArrayList<LikesOrder>()

    /**
     * Copies the given orders into the section's own list, so later changes to the caller's list
     * do not reach the adapter. Ids 3, 7, 5 end up in the order 7, 5, 3.
     */
    fun setItems(items: List<LikesOrder>) {
        this.items.clear()
        this.items.addAll(items)
        if (this.items.size > 1) {
            this.items.sortByDescending { it.id }
        }

        notifyDataSetChanged()
    }

    override fun itemsCount(): Int {
        return items.size
    }

    /**
     * Item ids are order ids, so two orders with the same id would share an item id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onBindViewHolder(holder: IncompleteLikesOrderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    /**
     * Matches by id rather than equality and removes only the first match. An order that is not
     * listed is a no-op with no notification.
     */
    fun delete(order: LikesOrder) {
        items.indexOfFirst { order.id == it.id }.let { i ->
            if (i >= 0) {
                items.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    /**
     * The presence check means a second rollback of the same order adds no duplicate. Rolling back
     * id 6 into 9, 4 gives 9, 6, 4, followed by a full refresh.
     */
    fun rollback(order: LikesOrder) {
        items.indexOfFirst { order.id == it.id }.let { i ->
            if (i < 0) {
                items.add(order)
                if (items.size > 1) {
                    items.sortByDescending { it.id }
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncompleteLikesOrderViewHolder {
        return IncompleteLikesOrderViewHolder(View.inflate(parent.context, R.layout.view_item_incomplete_likes_order, null), onDelete)
    }

    inner class IncompleteLikesOrderViewHolder(itemView: View, onDelete: (LikesOrder) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until the first bind, so both click handlers do nothing on a holder that was never
         * bound.
         */
        var data: LikesOrder? = null

        /**
         * Resolved and lower-cased once per holder, on first use in bind.
         */
        private val prefix: String by lazy { itemView.context.getString(R.string.frg_orders_incomplete_likes_order_of).toLowerCase() }

        init {
            itemView.photo_image_view.setOnClickListener {
                // Ignores clicks that arrive while the holder has no adapter position, such as
                // during removal.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    data?.let {
                        // forSelf is true when the post link's userName equals the account's
                        // shortLink.
                        InstagramPostDialogFragment.show(
                            OpenPostsRequest.Remote(
                                link = it.link,
                                forSelf = account.shortLink == it.link.userName
                            )
                        )
                    }
                }
            }

            itemView.swipe_reveal_layout.close(false)
            itemView.delete_image_button.setBackgroundDrawable(RippleDrawableFactory.getOvalLightDefault())
            itemView.delete_image_button.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    data?.let {
                        onDelete(it)
                    }
                }
            }
        }

        fun bind(data: LikesOrder) {
            // Compares with equals, so binding an equal order again skips the swipe reset,
            // progress update and image reload.
            if (this.data != data) {
                this.data = data

                itemView.swipe_reveal_layout.close(false)
                // An order with 40 of 100 likes shows the ring at 40 out of a maximum of 100.
                itemView.simple_progress_ring.maxProgress = data.needLikes
                itemView.simple_progress_ring.progress = data.gotLikes
                // Cancels any load still pending from this holder's previous order before the new
                // image is requested.
                Glide.with(itemView.context).clear(itemView.photo_image_view)
                Glide.with(itemView.context).load(data.displayURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.centerCropTransform().placeholder(Drawables.getLightPhotoPlaceholder()))
                        .into(itemView.photo_image_view)
                // Invalid orders show a warning icon above a scaled title instead of the like
                // counts.
                if (data.invalid) {
                    val drawable = VectorDrawableCompatHelper[R.drawable.ic_attantion_white_56dp]
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    itemView.likes_text_view.setText(TextMapper.of(getString(R.string.frg_orders_likes_order_item_invalid_title)).scale(0.6f).get(), TextView.BufferType.SPANNABLE)
                } else {
                    val dash = SpannableStringBuilder()
                    dash.append(applyCounterStyle(data.gotLikes.toString()))
                    dash.append("\n")
                    // With gotLikes 40 and needLikes 100, the text is "40" over a smaller, dimmer
                    // second line of the prefix and "100".
                    dash.append(applyTailStyle("$prefix ${data.needLikes}"))
                    // Removes any warning icon left from an invalid order this recycled holder
                    // showed before.
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    itemView.likes_text_view.setText(dash, TextView.BufferType.SPANNABLE)
                }
            }
        }

        private fun applyCounterStyle(s: String): SpannableStringBuilder {
            return TextMapper.of(s).typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")).color(Color.WHITE).get()
        }

        private fun applyTailStyle(s: String): SpannableStringBuilder {
            // The tail line is white at 75% opacity, scaled to 0.6 of the counter's size.
            return TextMapper.of(s).typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Light.ttf")).color(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.of255())).scale(0.6f).get()
        }
    }
}
