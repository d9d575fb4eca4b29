/*
 * Shows paged Instagram posts as image tiles, each with a likes-count strip and a video marker.
 * PagedListAdapter fills positions with InstSimplePostEntity items, and DiffUtil matches them by
 * instagramID. Positions whose page has not loaded yet are drawn as stub tiles. onCreateViewHolder
 * builds the views in code and hands them to PostViewHolder, which loads the image with Glide and
 * opens InstagramPostDialogFragment on tap. getItemId supplies stable ids by mapping the String
 * instagramID to a Long through StringToLongMirror.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.braririx.app.Drawables
import com.braririx.app.R
import com.braririx.app.dialogs.post.InstagramPostDialogFragment
import com.braririx.app.dialogs.post.OpenPostsRequest
import com.braririx.app._3dp
import com.braririx.app._4dp
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.utils.StringToLongMirror
import com.braririx.app.utils.visible

class PostsAdapter(
        private val viewContext: ViewContext,
        val account: AccountInfo) :
        PagedListAdapter<InstSimplePostEntity, PostsAdapter.PostViewHolder>(ASYNC_DIFFER_CONFIG) {
    companion object {
        private const val TAG = "ProfileAdapter"

        /**
         * areContentsTheSame relies on InstSimplePostEntity's equals. When it returns false for
         * the same post, that item is rebound in place rather than treated as a move.
         */
        private val ASYNC_DIFFER_CONFIG = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<InstSimplePostEntity>() {
            override fun areItemsTheSame(oldItem: InstSimplePostEntity, newItem: InstSimplePostEntity): Boolean =
                    oldItem.instagramID == newItem.instagramID

            override fun areContentsTheSame(oldItem: InstSimplePostEntity, newItem: InstSimplePostEntity): Boolean =
                    oldItem == newItem
        }).build()
    }

    private val context: Context = viewContext.context

    /**
     * The typeface and heart icon are looked up once per adapter and shared by every tile it
     * creates.
     */
    private val likesTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
    private val likesIcon = VectorDrawableCompatHelper.get(R.drawable.ic_favorite_white_12dp)

    private val stringToLong = StringToLongMirror()
    /**
     * Offset for the ids of positions whose item is not loaded yet.
     */
    private var tmpId = 1L

    init {
        // Stable ids require getItemId to return the same value for the same post across list
        // updates.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val data = getItem(position)
        // getItem also tells the PagedList which position is in use, prompting it to load nearby
        // pages. It returns null while the position is still a placeholder.
        if (data != null) {
            holder.bind(data)
        } else {
            holder.stub()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val instagramPostTextView: TextView = AppCompatTextView(context).also {
            it.setCompoundDrawablesWithIntrinsicBounds(likesIcon, null, null, null)
            it.setTextColor(Color.WHITE)
            it.setPadding(0, _4dp, 0, _4dp)
            it.textSize = 12f
            it.maxLines = 1
            it.gravity = Gravity.CENTER
            it.ellipsize = TextUtils.TruncateAt.END
            it.compoundDrawablePadding = _3dp
            it.typeface = likesTypeface
            it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            }
        }

        // This bottom strip holds the likes label and is dimmed with black at alpha 100 of 255, so
        // the white text stays readable over the photo.
        val instagramImageViewContainer: ViewGroup = FrameLayout(context).also {
            it.addView(instagramPostTextView)
            it.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 100))
            it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.BOTTOM
            }
        }



        val playIconImageView: ImageView = ImageView(context).also {
            it.setImageResource(R.drawable.ic_video_white_a87_24dp)
        }


        val instagramImageView: ImageView = PostImageView(context)

        // Children stack in the order they are added: the image at the bottom, then the likes
        // strip, then the play icon centred on top.
        return PostViewHolder(FrameLayout(context).also {
            it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            it.addView(instagramImageView)
            it.addView(instagramImageViewContainer)
            it.addView(playIconImageView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            })
        },
                postImageView = instagramImageView,
                likesTextView = instagramPostTextView,
                videoIconImageView = playIconImageView)
    }

    inner class PostViewHolder(
            rootView: View,
            private val postImageView: ImageView,
            private val likesTextView: TextView,
            private val videoIconImageView: ImageView) :
            RecyclerView.ViewHolder(rootView) {
        var postData: InstSimplePostEntity? = null

        init {
            // The listener reads postData at click time, so one listener serves every item the
            // holder is rebound to; a stub tile has null postData, so a click on it does nothing.
            postImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    postData?.let {
                        // The second argument is true when the post's ownerIID equals the current
                        // account's siteId.
                        InstagramPostDialogFragment.show(
                                OpenPostsRequest.Local(it, account.siteId == it.ownerIID, true))
                    } ?: return
                }
            })
        }

        fun bind(data: InstSimplePostEntity) {
            postData = data

            likesTextView.text = data.likesCount.toString()

            postImageView.let {
                // Clearing first cancels any load still running for the post this recycled view
                // showed before, so a late result cannot overwrite the new image.
                Glide.with(it).clear(it)
                Glide.with(it)
                        .load(data.displayURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).centerCrop().placeholder(Drawables.getLightPhotoPlaceholder()))
                        .into(it)
            }


            videoIconImageView.visible(data.isVideo)
        }

        fun stub() {
            // Clearing postData turns off the click action while the tile shows a placeholder.
            postData = null
            postImageView.let {
                Glide.with(it).clear(it)
                it.setImageDrawable(Drawables.getLightPhotoPlaceholder())
            }

            likesTextView.text = "..."

            videoIconImageView.visible(false)
        }
    }

    override fun getItemId(position: Int): Long {
        // instagramID is a String, so it is mapped to a Long for RecyclerView. Unloaded positions
        // get a distinct id per position, offset by tmpId from Long.MIN_VALUE.
        return getItem(position)?.instagramID?.let {
            // Example: with tmpId 1, an unloaded position 5 gets id Long.MIN_VALUE + 6. Once that
            // post loads, its id becomes stringToLong.get(instagramID).
            stringToLong.get(it)
        } ?: (Long.MIN_VALUE + tmpId + position)
    }

    /**
     * Returning true lets RecyclerView recycle a holder even when its view has transient state.
     * Both bind and stub overwrite the image, text, click data and video icon.
     */
    override fun onFailedToRecycleView(holder: PostViewHolder): Boolean {
        return true
    }
}
