/*
 * Shows a list of feature rows inside a sectioned RecyclerView adapter, each row an icon beside an
 * upper-cased title and a description. Callers pass a list to setItems and can hide the whole
 * section with setVisible, and both calls change the stored state and then ask for a full redraw.
 * onCreateViewHolder builds each row's view tree in code and hands its three child views to
 * ViewHolder. onBindViewHolder then fills that holder from the item at the same position, loading
 * the icon through Glide.
 */
package com.braririx.app.activities.products.fragments.base.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app._16dp
import com.braririx.app._36dp
import com.braririx.app._4dp
import com.braririx.app.utils.getContext
import com.braririx.app.utils.typefacePath
import com.braririx.core.R

class FeaturesSection : SectionAdapter<FeaturesSection.ViewHolder>() {
    /**
     * This is the section's own copy of the features, and setItems replaces its contents, so later
     * changes to the caller's list are not seen here.
     */
    private val items: MutableList<FeatureItem> = mutableListOf()
    /**
     * When false the section reports no rows but keeps its items, so showing it again needs no new
     * setItems call.
     */
    private var visible = true

    fun setItems(items: List<FeatureItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Every row is rebound, since the new list may differ in size and order from the old one.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The feature's own id is used as the row id, so a feature keeps the same id when the list
        // is reordered.
        return items[position].id
    }

    override fun itemsCount(): Int = if(visible) items.size else 0

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // This notifies even when the flag did not change, so calling it twice with the same value
        // redraws twice.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        // The views are built in code, and each gets an id so that the RelativeLayout rules below
        // can refer to it.
        val titleTextView = AppCompatTextView(context).apply {
            id = R.id.title_text_view
            textSize = 12f
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            typefacePath = "RobotoTTF/Roboto-Medium.ttf"
            // The title keeps to one line and is cut with an ellipsis at its end, and its 16dp
            // left padding keeps it clear of the icon.
            setSingleLine()
            setTextColor(Color.WHITE)
            setPadding(_16dp, 0, 0, 0)
        }

        val descriptionTextView = AppCompatTextView(context).apply {
            id = R.id.description_text_view
            textSize = 12f
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            typefacePath = "RobotoTTF/Roboto-Regular.ttf"
            isAllCaps = false
            setTextColor(WHITE_ALPHA_057)
            // The 4dp top padding separates the description from the title above it.
            setPadding(_16dp, _4dp, 0, 0)
        }
        val iconImageView = AppCompatImageView(context).apply {
            id = R.id.icon_image_view
            // The icon is a fixed 36dp square, pinned to the row's left edge and centred
            // vertically.
            layoutParams = RelativeLayout.LayoutParams(_36dp, _36dp)
                    .apply {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
        }
        return ViewHolder(
                itemView = RelativeLayout(context).apply {
                    addView(iconImageView)
                    addView(
                            LinearLayout(context).apply {
                                orientation = LinearLayout.VERTICAL
                                id = R.id.linearLayout
                                layoutParams = RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                        .apply {
                                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                            addRule(RelativeLayout.CENTER_VERTICAL)
                                            // RIGHT_OF depends on the icon id set above, and
                                            // together with ALIGN_PARENT_RIGHT it stretches the
                                            // text column from the icon to the row's right edge.
                                            addRule(RelativeLayout.RIGHT_OF, R.id.icon_image_view)
                                        }
                                addView(titleTextView)
                                addView(descriptionTextView)
                            }
                    )
                    // The row fills the parent's width and wraps its content in height.
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                },
                titleTextView = titleTextView,
                descriptionTextView = descriptionTextView,
                iconImageView = iconImageView
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // position is used directly as an index into items, so it must fall in 0 until items.size.
        val item = items[position]
        holder.bindTo(item)
    }

    class ViewHolder(itemView: View,
                     private val titleTextView: TextView,
                     private val descriptionTextView: TextView,
                     private val iconImageView: ImageView
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder makes one placeholder and reuses it on every bind, an oval filled with
         * WHITE_ALPHA_010 that shows until the icon arrives.
         */
        private val placeholder = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(WHITE_ALPHA_010)
        }

        fun bindTo(item: FeatureItem) {
            // toUpperCase follows the device's default locale, so "title" becomes "TITLE", though
            // some letters map differently under some locales.
            titleTextView.text = item.title.toUpperCase()
            descriptionTextView.text = item.description
            // Any earlier request on this recycled view is cleared first, so an icon still loading
            // for a previous item cannot land on this row.
            Glide.with(getContext()).clear(iconImageView)
            // The load cross-fades from the placeholder to the icon, caches both the download and
            // the resized result on disk, and scales the image to fit inside the 36dp view while
            // keeping its aspect ratio.
            Glide.with(getContext())
                    .load(item.iconURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(
                            RequestOptions
                                    .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                    .placeholder(placeholder)
                                    .fitCenter()
                    )
                    .into(iconImageView)
        }
    }
}
