/*
 * Backs a RecyclerView list of one Instagram user: adapter position 0 is a profile header built
 * from the user entity, and each later position shows one post image from the posts list.
 * onCreateViewHolder inflates the right layout per view type, and onBindViewHolder fills only post
 * rows, because the profile header fills itself once when it is constructed. Attach and detach
 * callbacks are forwarded to the holders so the avatar image loads only while the header is on
 * screen. Tapping a post image slides in a temporary likes-count panel that removes itself after
 * its animations end.
 */
package com.braririx.app.dialogs.instagram.user

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.extentions.removeFromParent
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.views.DortezaButton
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app._1dp
import com.braririx.app._26dp
import com.braririx.app._32dpf
import com.braririx.app._4dp
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.utils.StringToLongMirror
import com.braririx.app.utils.context
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.views.CustomImageView
import com.braririx.util.ColorMapper
import kotlinx.android.synthetic.main.dialog_instagram_user_post.view.*
import kotlinx.android.synthetic.main.view_item_instagram_user_profile.view.*

@Suppress("LocalVariableName")
class InstagramUserAdapter(
        private val context: Context,
        private val user: InstUserEntity,
        private val posts: List<InstSimplePostEntity>,
        private val profileHeightDp: Int = 0
) : RecyclerView.Adapter<InstagramUserAdapter.CustomViewHolder>() {
    // View types and the fixed item id for the header; the header id 0L is shared with no post
    // only if the post id mapping never yields 0.
    companion object {
        private const val PROFILE_VIEW_TYPE = 0
        private const val POST_VIEW_TYPE = 1
        private const val PROFILE_ITEM_ID = 0L
    }

    // Turns a post's string instagramID into the Long item id returned by getItemId.
    private val stringToLong = StringToLongMirror()

    // The profile branch is empty on purpose, because ProfileViewHolder fills its views in init
    // from the user passed at creation, so rebinding has nothing to change.
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PROFILE_VIEW_TYPE -> {
            }
            POST_VIEW_TYPE -> {
                val post = getPostForAdapterPosition(position)
                (holder as PostViewHolder).bind(post)
            }
            else -> throw RuntimeException("position = $position, holder = ${holder.javaClass.name}")
        }
    }

    // The header holder receives the adapter's user directly; an unknown view type throws, since
    // getItemViewType only produces the two known types.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return when (viewType) {
            PROFILE_VIEW_TYPE -> ProfileViewHolder(inflate(R.layout.view_item_instagram_user_profile), user)
            POST_VIEW_TYPE -> PostViewHolder(inflate(R.layout.dialog_instagram_user_post))
            else -> throw RuntimeException()
        }
    }

    // Inflates with no parent, so the root layout params from the XML are not applied; the header
    // height is instead set in onViewAttachedToWindow.
    private fun inflate(@LayoutRes layoutId: Int) = View.inflate(context, layoutId, null)

    // With an empty posts list the adapter still reports one item, the profile header.
    override fun getItemCount() = 1 /* profile view holder*/ + posts.size /* post view holders */

    // Posts take their id from the mirrored instagramID, so the same post keeps the same id when
    // the list is rebuilt; positions outside 0..posts.size throw.
    override fun getItemId(position: Int): Long = when {
        isProfile(position) -> PROFILE_ITEM_ID
        isPost(position) -> stringToLong.get(getPostForAdapterPosition(position).instagramID)
        else -> throw RuntimeException(position.toString())
    }

    // Position 0 maps to the header, and positions 1 through posts.size map to posts; anything
    // else throws.
    override fun getItemViewType(position: Int): Int = when {
        isProfile(position) -> PROFILE_VIEW_TYPE
        isPost(position) -> POST_VIEW_TYPE
        else -> throw RuntimeException(position.toString())
    }

    // Shifts by one to skip the header, so adapter position 1 reads posts[0] and position
    // posts.size reads the last post.
    private fun getPostForAdapterPosition(position: Int) = posts[position - 1]

    // Positions methods
    fun isProfile(adapterPosition: Int) = adapterPosition == 0

    // True for 1..posts.size; for 3 posts, positions 1, 2 and 3 qualify and 4 does not.
    fun isPost(adapterPosition: Int) = adapterPosition > 0 && adapterPosition <= posts.size

    // Forwards attach to every holder so each can start work that must run only while visible,
    // such as the avatar load.
    override fun onViewAttachedToWindow(holder: CustomViewHolder) {
        super.onViewAttachedToWindow(holder)
        if(holder is ProfileViewHolder) {
            // Converts the dp height to pixels at attach time, for example 200dp at density 2.0
            // gives 400px; with the default profileHeightDp of 0 the header gets height 0.
            holder.itemView.layoutParams.height = (profileHeightDp * ContextProvider.context.resources.displayMetrics.density).toInt()
            holder.itemView.invalidate()
        }
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: CustomViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    // Returns true for every holder except ButtonViewHolder, which tells RecyclerView to recycle
    // those holders even while they still have transient state such as a running animation.
    override fun onFailedToRecycleView(holder: CustomViewHolder): Boolean {
        return holder::class.java != ButtonViewHolder::class.java
    }

    // Base holder whose onAttach and onDetach do nothing unless overridden; the adapter calls them
    // from its window attach and detach callbacks.
    open class CustomViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view) {
        protected val context: Context = context()

        open fun onAttach() = Unit

        open fun onDetach() = Unit
    }

    // Inner class, so it can read adapter state, but it uses its own user parameter for all the
    // views it fills.
    inner class ProfileViewHolder(
            view: View,
            private val user: InstUserEntity
    ) : CustomViewHolder(view) {
        init {
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the short
            // link as the title.
            if(TextUtils.isEmpty(user.name)) {
                itemView.titleTextView.text = user.shortLink
            } else {
                itemView.titleTextView.text = user.name
            }
            itemView.shortLinkTextView.text = "@" + user.shortLink
            itemView.postsTextView.text = user.postsCount.toHumanStyle()
            itemView.followersTextView.text = user.followersCount.toHumanStyle()
            itemView.followingTextView.text = user.followingCount.toHumanStyle()

            itemView.avatarImageView.setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.avatarImageView.setProfileStubEnabled(true)
            itemView.avatarImageView.setProfileStubTextSize(18f)
            itemView.avatarImageView.setProfileStubTextColor(Color.WHITE)
            itemView.avatarImageView.setBorderDisabled(true)
            // Picks the stub color from the user iid hash, so the same user always gets the same
            // stub color.
            itemView.avatarImageView.setProfileStubColorIndex(Math.abs(user.iid.hashCode()))
            // Requires shortLink to be non-null and non-empty: the !! throws on null and [0]
            // throws on an empty string.
            itemView.avatarImageView.profileInitials = user.shortLink!!.toUpperCase()[0].toString()

            // Opens the user's Instagram profile through the app router when the avatar is tapped.
            itemView.avatarImageView.setOnClickListener {
                ComponentsManager.appComponent().activityRouter().openInstagramProfile(user.shortLink)
            }
        }

        /**
         * Clears any earlier request on the avatar view before starting a new circle-cropped,
         * cross-faded load, so a re-attached header does not keep an old request running.
         */
        override fun onAttach() {
            super.onAttach()
            Glide.with(context)
                    .clear(itemView.avatarImageView)
            Glide
                    .with(context)
                    .load(user.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .circleCrop())
                    .into(itemView.avatarImageView)
        }

        /**
         * Cancels the avatar load and frees its image when the header leaves the window; the next
         * attach loads it again.
         */
        override fun onDetach() {
            super.onDetach()
            Glide.with(context)
                    .clear(itemView.avatarImageView)
        }
    }

    class PostViewHolder(
            view: View
    ) : CustomViewHolder(view) {
        private val rootView = itemView as FrameLayout
        /**
         * The likes panel currently shown over this post, or null when none is shown; it also
         * guards against stacking a second panel on repeated taps.
         */
        private var likesPanelLayout: FrameLayout? = null

        /**
         * Called for every bind, including when a holder is reused for a different post.
         */
        fun bind(post: InstSimplePostEntity) {
            // Removes a panel left over from the previous post this holder showed, cancelling its
            // animation first so no listener fires against the new binding.
            likesPanelLayout?.let{ layout ->
                layout.animation?.cancel()
                layout.clearAnimation()
                layout.removeFromParent()
                likesPanelLayout = null
            }

            (itemView.imageView as CustomImageView).setOnClickListener {
                val context = itemView.context
                // Ignores taps while a panel is already visible; the field returns to null only
                // when the panel's animations end or are cancelled.
                if(likesPanelLayout == null) {
                    likesPanelLayout = FrameLayout(context).apply {
                        id = LIKES_PANEL_ID
                        setBackgroundColor(ColorMapper.alpha(Color.BLACK, 0.5f))
                    }.also { layout ->
                        //Layout params
                        layout.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                _26dp
                        ).apply {
                            gravity = Gravity.BOTTOM
                            topMargin = _1dp
                            bottomMargin = _1dp
                        }

                        //TextView
                        TextView(context).apply {
                            compoundDrawablePadding = _4dp
                            setCompoundDrawablesWithIntrinsicBounds(
                                    VectorDrawableCompatHelper.get(R.drawable.ic_favorite_white_12dp),
                                    null, null, null
                            )
                            id = LIKES_TEXT_VIEW_ID
                            gravity = Gravity.CENTER
                            text = "${post.likesCount}"
                            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                            setTextColor(Color.WHITE)
                            textSize = 12f
                            layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                        }.let {
                            layout.addView(it)
                        }

                        // The panel must be added to the root FrameLayout before it is animated,
                        // so that its bottom gravity and the translation apply inside the post
                        // view.
                        rootView.addView(layout)

                        // Starts the panel 32dp below its resting place and slides it up in 150ms;
                        // the full cycle is about 150ms up, a 1000ms pause, then 150ms down,
                        // roughly 1.3s in all.
                        layout.translationY = _32dpf
                        layout.animate()
                                .translationY(0f)
                                .setDuration(LIKES_PANEL_ANIMATION_DURATION)
                                .setInterpolator(DecelerateInterpolator())
                                .setListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(p0: Animator) = Unit
                                    // Chains the hide animation after the show animation; setting
                                    // a new listener replaces the show listener on the same view
                                    // animator.
                                    override fun onAnimationEnd(p0: Animator?) {
                                        layout.animate()
                                                .translationY(_32dpf)
                                                .setStartDelay(LIKES_PANEL_WAIT_TIME)
                                                .setDuration(LIKES_PANEL_ANIMATION_DURATION)
                                                .setInterpolator(AccelerateInterpolator())
                                                .setListener(object : Animator.AnimatorListener {
                                                    override fun onAnimationRepeat(p0: Animator) = Unit
                                                    // Detaches the panel and clears the field once it
                                                    // has slid out, which allows the next tap to show a
                                                    // new panel.
                                                    override fun onAnimationEnd(p0: Animator) {
                                                        likesPanelLayout?.removeFromParent()
                                                        likesPanelLayout = null
                                                    }

                                                    override fun onAnimationCancel(p0: Animator) {
                                                        likesPanelLayout?.removeFromParent()
                                                        likesPanelLayout = null
                                                    }

                                                    override fun onAnimationStart(p0: Animator) = Unit

                                                }).start()
                                    }

                                    // If the show animation is cancelled, for example by a rebind,
                                    // the panel is removed at once and never reaches the hide
                                    // step.
                                    override fun onAnimationCancel(p0: Animator) {
                                        likesPanelLayout?.removeFromParent()
                                        likesPanelLayout = null
                                    }

                                    override fun onAnimationStart(p0: Animator) = Unit

                                }).start()
                    }
                }
            }

            // Clears the previous image request on this reused view before loading the new post
            // image with a placeholder, center crop and full disk caching.
            Glide.with(context)
                    .clear(itemView.imageView)
            Glide
                    .with(context)
                    .load(post.displayURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.bg_post_placeholder)
                            .centerCrop())
                    .into(itemView.imageView)
        }

        /**
         * Timing in milliseconds for the likes panel, plus view ids reused from existing resources
         * for the panel and its text view.
         */
        companion object {
            private const val LIKES_PANEL_WAIT_TIME = 1000L
            private const val LIKES_PANEL_ANIMATION_DURATION = 150L
            private val LIKES_PANEL_ID = R.id.imageView2
            private val LIKES_TEXT_VIEW_ID = R.id.imageView3
        }
    }

    // Holder wrapping a single button view; bind sets the button's title and click listener, both
    // looked up by the R.id.button id.
    class ButtonViewHolder(
            view: View
    ) : CustomViewHolder(view) {
        fun bind(@StringRes titleResId: Int, listener: View.OnClickListener) {
            itemView.findViewById<DortezaButton>(R.id.button).setText(titleResId)
            itemView.findViewById<DortezaButton>(R.id.button).setOnClickListener(listener)
        }
    }
}
