/*
 * Shows a RecyclerView section of incomplete follow orders, ordered by descending id. Each row has
 * a blurred avatar, a small round avatar, a progress ring of got against need, and a text that
 * shows either the count or an invalid warning. The host passes in onDelete and onClick. setItems
 * replaces the whole list, delete removes one order by id, and rollback puts back an order that is
 * no longer in the list. Each holder keeps its bound order in data, so the listeners it sets once
 * in init act on whatever order is currently bound.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.Drawables
import com.braririx.app.R
import com.braririx.app.model.orders.FollowOrder
import com.braririx.app.utils.getString
import com.braririx.app.utils.of255

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.android.synthetic.main.view_item_incomplete_follow_orders.view.*

import utils.text.TextMapper

class IncompleteFollowOrdersSection(
        private val onDelete: (FollowOrder) -> Unit,
        private val onClick: (FollowOrder) -> Unit
) : SectionAdapter<IncompleteFollowOrdersSection.ViewHolder>() {

    /**
     * Sorted by id, highest first, by setItems and rollback; delete only removes entries, so that
     * order is kept.
     */
    private val items = mutableListOf<FollowOrder>()

    override fun getItemId(position: Int): Long = items[position].id

    override fun itemsCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with a null parent, so the layout params on the XML root are not applied for
        // the RecyclerView.
        return ViewHolder(View.inflate(parent.context, R.layout.view_item_incomplete_follow_orders, null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindTo(items[position])
    }

    /**
     * Copies the caller's list, so later changes to that list do not reach the rows. Every
     * position may move after the sort, which is why the whole section is refreshed.
     */
    fun setItems(items: List<FollowOrder>) {
        this.items.clear()
        this.items.addAll(items)
        this.items.sortByDescending { it.id }
        notifyDataSetChanged()
    }

    /**
     * Matches by id rather than equality, so any copy of the order finds its row. When no row has
     * that id, indexOfFirst returns -1 and nothing happens, so a repeated delete is ignored.
     */
    fun delete(order: FollowOrder) {
        items.indexOfFirst { it.id == order.id }.let {
            if (it >= 0) {
                items.removeAt(it)
                notifyItemRemoved(it)
            }
        }
    }

    /**
     * Undoes delete. The order is added only when no item has its id, so a second rollback adds no
     * duplicate. The order's slot comes from re-sorting, so the whole list is refreshed; for
     * example, ids 9, 5, 2 plus 7 become 9, 7, 5, 2.
     */
    fun rollback(order: FollowOrder) {
        items.indexOfFirst { it.id == order.id }.let {
            if (it < 0) {
                items.add(order)
                items.sortByDescending { it.id }
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder, on first use in a bind of a valid order.
         */
        private val prefix: String by lazy {
            itemView.context.getString(R.string.frg_orders_incomplete_follow_order_of).toLowerCase()
        }

        init {
            // An adapterPosition of -1 means the holder has no position, such as while it is being
            // removed, so the tap is ignored. data is also null until the first bind.
            itemView.photo_image_view.setOnClickListener {
                if (adapterPosition != -1) data?.let { onClick.invoke(it) }
            }

            // Starts the swipe layout closed without animation.
            itemView.swipe_reveal_layout.close(false)
            itemView.swipe_reveal_layout.delete_image_button.setBackgroundDrawable(
                    RippleDrawableFactory.getOvalLightDefault())
            itemView.swipe_reveal_layout.delete_image_button.setOnClickListener {
                if (adapterPosition != -1) data?.let { onDelete.invoke(it) }
            }
        }

        /**
         * The order currently shown. The click listeners read it, and bindTo compares against it.
         */
        var data: FollowOrder? = null

        fun bindTo(data: FollowOrder) {
            // When the order equals the one already bound, nothing is redone, so the swipe state
            // and the loaded images stay as they are.
            if (this.data != data) {
                this.data = data

                // A recycled holder may still be swiped open from its previous order.
                itemView.swipe_reveal_layout.close(false)

                with(itemView.simple_progress_ring) {
                    maxProgress = data.need
                    progress = data.got
                }

                // Clearing first cancels any pending load for the previous order, so a late result
                // cannot land in this recycled view.
                Glide.with(itemView.context)
                        .clear(itemView.photo_image_view)

                Glide.with(itemView.context)
                        .load(data.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(
                                RequestOptions
                                        .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                        .placeholder(Drawables.getLightPhotoPlaceholder())
                                        .centerCrop()
                                        .transform(BlurTransformation(8))
                        )
                        .into(itemView.photo_image_view)

                Glide.with(itemView.context)
                        .clear(itemView.small_photo_image_view)

                Glide.with(itemView.context)
                        .load(data.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(
                                RequestOptions
                                        .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .circleCrop()
                        )
                        .into(itemView.small_photo_image_view)

                // Invalid orders show a warning icon above the title instead of counts. The else
                // branch removes the icon so a recycled view does not keep it.
                if (data.invalid) {
                    val s = getString(R.string.frg_orders_likes_order_item_invalid_title)
                    itemView.followers_text_view.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            VectorDrawableCompatHelper[R.drawable.ic_attantion_white_56dp],
                            null,
                            null
                    )
                    itemView.followers_text_view.setText(
                            TextMapper.of(s)
                                    .scale(0.6f)
                                    .get(),
                            TextView.BufferType.SPANNABLE
                    )
                } else {
                    // Builds two lines. For got 40 and need 100, the text is "40" in the counter
                    // style, then the prefix followed by 100 in the tail style.
                    val s = SpannableStringBuilder()
                            .append(applyCounterStyle(data.got.toString()))
                            .append("\n")
                            .append(applyTailStyle("$prefix ${data.need}"))
                    itemView.followers_text_view.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                    )
                    itemView.followers_text_view.setText(
                            s,
                            TextView.BufferType.SPANNABLE
                    )
                }
            }
        }

        /**
         * Counter style: medium weight, solid white.
         */
        private fun applyCounterStyle(s: String): SpannableStringBuilder {
            return TextMapper.of(s)
                    .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
                    .color(Color.WHITE)
                    .get()
        }

        /**
         * Tail style: light weight, white with reduced alpha, scaled down to match the smaller
         * second line.
         */
        private fun applyTailStyle(s: String): SpannableStringBuilder {
            return TextMapper.of(s)
                    .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Light.ttf"))
                    .color(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.of255()))
                    .scale(0.6f)
                    .get()
        }

    }
}
