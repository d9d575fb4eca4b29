/*
 * Keeps a list of views orders, sorted so the largest id comes first, and shows each order as a
 * swipeable row in a sectioned RecyclerView adapter. setItems replaces the whole list. delete and
 * rollback remove one row and restore it, matching orders by id. Each row shows gotViews out of
 * needViews on a progress ring and as text, and loads the order's image with Glide. Tapping the
 * image opens a post dialog, and the delete button passes the bound order to onDelete.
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
import com.braririx.app.model.orders.ViewsOrder
import com.braririx.app.utils.getContext
import com.braririx.app.utils.getString
import com.braririx.app.utils.of255

import kotlinx.android.synthetic.main.view_item_incomplete_likes_order.view.*

import utils.text.TextMapper

/**
 * onDelete goes to every view holder. account.shortLink is compared with each order's link user
 * name, and the result is passed to the post dialog.
 */
class IncompleteViewsOrdersSection(private val onDelete: (ViewsOrder) -> Unit,
                                   val account: AccountInfo) : SectionAdapter<IncompleteViewsOrdersSection.IncompleteViewsOrderViewHolder>() {

    private val items = mutableListOf<ViewsOrder>()

    fun setItems(items: List<ViewsOrder>) {
        this.items.clear()
        this.items.addAll(items)
        // Descending id order turns ids 3, 9, 5 into 9, 5, 3. Lists of zero or one item skip the
        // sort.
        if (this.items.size > 1) this.items.sortByDescending { it.id }
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun onBindViewHolder(holder: IncompleteViewsOrderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    fun delete(order: ViewsOrder) {
        // Matching by id lets a different copy of the same order still find its row. An id that is
        // not in the list changes nothing and sends no notification.
        items.indexOfFirst { it.id == order.id }
            .takeIf { it >= 0 }
            ?.let {
                items.removeAt(it)
                notifyItemRemoved(it)
            }
    }

    fun rollback(order: ViewsOrder) {
        // The order is added back only when no order with the same id is present, so repeating a
        // rollback cannot duplicate a row. The insertion point is not tracked, so the list is
        // re-sorted and fully redrawn.
        if (items.indexOfFirst { it.id == order.id } < 0) {
            items.add(order)
            if (items.size > 1) items.sortByDescending { it.id }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncompleteViewsOrderViewHolder
            = IncompleteViewsOrderViewHolder(
        View.inflate(parent.context, R.layout.view_item_incomplete_likes_order, null),
        onDelete
    )

    inner class IncompleteViewsOrderViewHolder(itemView: View, onDelete: (ViewsOrder) -> Unit) : RecyclerView.ViewHolder(itemView) {

        var data: ViewsOrder? = null

        // The string is read and lowercased once per holder, on its first use in bind.
        private val prefix: String by lazy {
            itemView.context.getString(R.string.frg_orders_incomplete_likes_order_of)
                .toLowerCase()
        }

        init {
            itemView.photo_image_view.setOnClickListener {
                // Taps are ignored while the holder has no adapter position, and data is null
                // until the first bind.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    data?.let {
                        InstagramPostDialogFragment.show(
                            OpenPostsRequest.Remote(
                                it.link,
                                account.shortLink == it.link.userName
                            )
                        )
                    }
                }
            }
            // Each new holder starts with its swipe layout closed, without animation.
            itemView.swipe_reveal_layout.close(false)
            itemView.delete_image_button.setBackgroundDrawable(RippleDrawableFactory.getOvalLightDefault())
            itemView.delete_image_button.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    data?.let(onDelete)
                }
            }
        }

        fun bind(data: ViewsOrder) {
            // Binding an equal order again skips all work, so the image and text are not reloaded.
            // A different order closes the swipe panel, because the row may be reused after
            // showing another order.
            if (this.data != data) {
                this.data = data

                itemView.swipe_reveal_layout.close(false)

                itemView.simple_progress_ring.apply {
                    setMaxProgress(data.needViews)
                    setProgress(data.gotViews)
                }

                // Clearing first cancels any pending load for the previous order, so a late image
                // cannot land in this reused view.
                Glide.with(getContext()).clear(itemView.photo_image_view)
                Glide.with(getContext())
                    .load(data.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(
                        RequestOptions
                            .centerCropTransform()
                            .placeholder(Drawables.getLightPhotoPlaceholder())
                    )
                    .into(itemView.photo_image_view)

                // An invalid order shows an attention icon above a title scaled to 60%. A valid
                // order clears the icon, which a reused row may still hold, and shows two lines:
                // gotViews 120 and needViews 500 give "120", then the lowercased prefix followed
                // by " 500".
                if (data.invalid) {
                    val drawable =
                        VectorDrawableCompatHelper.get(R.drawable.ic_attantion_white_56dp)
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    itemView.likes_text_view.setText(TextMapper
                        .of(getString(R.string.frg_orders_likes_order_item_invalid_title))
                        .scale(0.6f)
                        .get(), TextView.BufferType.SPANNABLE)
                } else {
                    val builder = SpannableStringBuilder()
                    builder.append(applyCounterStyle(data.gotViews.toString()))
                    builder.append("\n")
                    builder.append(applyTailStyle("$prefix ${data.needViews}"))
                    itemView.likes_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    itemView.likes_text_view.setText(builder, TextView.BufferType.SPANNABLE)
                }
            }
        }

        private fun applyCounterStyle(s: String) = TextMapper.of(s)
            .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf"))
            .color(Color.WHITE)
            .get()

        // The target line uses a light typeface in white with reduced alpha, scaled to 60%, so it
        // reads smaller than the medium-weight counter above it.
        private fun applyTailStyle(s: String) = TextMapper.of(s)
            .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Light.ttf"))
            .color(ColorUtils.setAlphaComponent(Color.WHITE, 0.75f.of255()))
            .scale(0.6f)
            .get()
    }
}
