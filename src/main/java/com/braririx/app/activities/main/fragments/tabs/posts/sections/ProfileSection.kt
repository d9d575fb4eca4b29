/*
 * Shows one user profile row with name, handle, three counts and a round avatar. setItem stores
 * the entity and refreshes only when it is not equal to the current one. bind hands the stored
 * entity to the ViewHolder, which writes it into the views. The ViewHolder keeps the last entity
 * it bound and skips all view updates when it gets an equal one again. Because bind uses a
 * non-null assertion, setItem must have supplied a non-null entity before the row is bound.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.BLACK_ALPHA
import com.braririx.app.R
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.utils.toHumanStyle
import com.braririx.ui.setBackgroundColorCompat

class ProfileSection : SingleItemSectionAdapter<ProfileSection.ViewHolder>() {

    /**
     * Stays null until setItem is called; bind cannot run while it is null.
     */
    private var item: InstUserEntity? = null

    override fun create(parent: ViewGroup): ViewHolder {
        val view = View.inflate(parent.context, R.layout.view_item_profile, null)
        return ViewHolder(view)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // Throws NullPointerException if the row is bound while no item has been set.
        holder.bindTo(item!!)
    }

    fun setItem(item: InstUserEntity?) {
        // Equal entities cause no refresh, while changing to null still calls
        // notifyDataSetChanged.
        if (this.item != item) {
            this.item = item
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The last bound entity, compared in bindTo to skip redundant view updates.
         */
        private var data: InstUserEntity? = null
        private val rootConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)
        private val nameTextView = itemView.findViewById<TextView>(R.id.name_tv)
        private val shortLinkTextView = itemView.findViewById<TextView>(R.id.shortlink_tv)
        private val postsTextView = itemView.findViewById<TextView>(R.id.posts_tv)
        private val followersTextView = itemView.findViewById<TextView>(R.id.followers_tv)
        private val followingTextView = itemView.findViewById<TextView>(R.id.following_tv)
        private val profileImageView = itemView.findViewById<ProfileImageView>(R.id.avatar_piv)

        init {
            // Set once per holder because the background does not depend on the bound data.
            rootConstraintLayout.setBackgroundColorCompat(BLACK_ALPHA.get(0.1F))
        }

        fun bindTo(data: InstUserEntity) {
            if (this.data != data) {
                this.data = data

                // TextUtils.isEmpty treats null as empty, so a missing or blank name falls back to
                // the short link.
                nameTextView.text =
                    if (TextUtils.isEmpty(data.name)) data.shortLink
                    else data.name
                // A short link of "abc" shows as "@abc".
                shortLinkTextView.text = "@${data.shortLink}"

                postsTextView.text = data.postsCount.toHumanStyle()
                followersTextView.text = data.followersCount.toHumanStyle()
                followingTextView.text = data.followingCount.toHumanStyle()

                // Clearing first cancels any load still running for the previous user, so a late
                // result cannot overwrite this avatar.
                Glide.with(profileImageView).clear(profileImageView)
                // DiskCacheStrategy.ALL caches both the source and the transformed image, and
                // circleCrop makes the avatar round.
                Glide.with(profileImageView).load(data.avatarURL)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                    .into(profileImageView)
            }
        }

    }
}
