/*
 * Sets a profile holder's search button from a triple of (link not empty, link equals short link,
 * user). If the typed link matches the user's short link, the button is dimmed and disabled.
 * Otherwise it is enabled and shown at full opacity. A non-empty link shows the search icon and
 * searches the field text on click. An empty link shows the home icon instead.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.graphics.Color

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.braririx.app.R
import com.braririx.app.activities.main.fragments.tabs.posts.model.User
import com.braririx.app.utils.tinted

import io.reactivex.functions.Consumer

internal class ProfileHolderSearchBinder(
    private val holder: ProfileFragment.ProfileHolder
) : Consumer<Triple<Boolean, Boolean, User>> {

    override fun accept(triple: Triple<Boolean, Boolean, User>) {
        val (linkNotEmpty, linkEqualsToShortLink, user) = triple
        // The comparison ignores case upstream, so "Bob" against "bob" lands here. An empty link
        // with an empty short link also counts as equal and takes this branch.
        if (linkEqualsToShortLink) {
            holder.searchImageView.apply {
                alpha = 0.3f
                isEnabled = false
                // The !! throws if the vector resource can't be created.
                setImageDrawable(
                    VectorDrawableCompat.create(
                        holder.itemView.context.resources,
                        R.drawable.ic_search_primary_24dp,
                        holder.itemView.context.theme
                    )!!.tinted(Color.WHITE)
                )
            }
        } else {
            holder.searchImageView.apply {
                // This reset is needed because the same view may have been dimmed and disabled by
                // an earlier emission.
                alpha = 1f
                isEnabled = true
            }
            if (linkNotEmpty) {
                holder.searchImageView.setImageDrawable(
                    VectorDrawableCompat.create(
                        holder.itemView.context.resources,
                        R.drawable.ic_search_primary_24dp,
                        holder.itemView.context.theme
                    )!!.tinted(Color.WHITE)
                )

                holder.searchImageView.setOnClickListener {
                    holder.search(holder.linkEditText.text.toString())
                }
            } else {
                // With an empty field, the user's own profile makes the button fill in its short
                // link. For any other user it searches the current, empty text.
                if (user.self) {
                    holder.searchImageView.setOnClickListener {
                        holder.linkEditText.setText(user.entity.shortLink)
                    }
                } else {
                    holder.searchImageView.setOnClickListener {
                        holder.search(holder.linkEditText.text.toString())
                    }
                }

                holder.searchImageView.setImageDrawable(
                    VectorDrawableCompat.create(
                        holder.itemView.context.resources,
                        R.drawable.ic_home_primary_24dp,
                        holder.itemView.context.theme
                    )!!.tinted(Color.WHITE)
                )
            }
        }
    }
}
