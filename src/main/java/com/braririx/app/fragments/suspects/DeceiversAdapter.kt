/*
 * Shows a paged list of suspects as avatar rows, with an overlay on each row that reflects that
 * suspect's report state. The adapter creates holders that call back into it for the state
 * provider, punishing, and the cached name and initials. bindTo fills a row, and refreshState
 * picks the overlay from the entity's punished flag or from the provider. ViewHolderSceneManager
 * swaps one of three overlay frames into the row's scene container, with a fade when asked.
 * Replacing the provider through setDeceiversStateProvider re-evaluates attached rows with
 * animation, and the child traversal helpers throw unless called on the main thread.
 */
package com.braririx.app.fragments.suspects

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.extentions.removeFromParent
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app._2dp
import com.braririx.app._80dp
import com.braririx.app.di.ComponentsManager
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.utils.VIEW_WRAP_CONTENT
import com.braririx.util.ColorMapper
import kotlinx.android.synthetic.main.view_item_deceiver.view.*
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import java.util.Locale

/**
 * Subclasses supply only punish; paged updates are diffed by serverId and by entity equality
 * through DIFF_CALLBACK.
 */
abstract class DeceiversAdapter : PagedListAdapter<SuspectEntity, DeceiversAdapter.ViewHolder>(DIFF_CALLBACK) {
    init {
        // With stable ids on, RecyclerView takes row ids from getItemId, which uses serverId for
        // loaded items.
        setHasStableIds(true)
    }

    /**
     * Final because init calls it; a subclass override would otherwise run before the subclass has
     * been constructed.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    private var uniqueCounter: Long = -1L
    /**
     * A loaded item returns its serverId. Each call for a placeholder returns the next lower
     * negative value instead: -1, then -2, and so on.
     */
    override fun getItemId(position: Int): Long {
        val item: SuspectEntity? = getItem(position)
        return item?.serverId ?: uniqueCounter--
    }

    /**
     * Set only between attach and detach, so setDeceiversStateProvider can reach the visible rows;
     * null at all other times.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * The anonymous holder forwards its abstract hooks to this adapter, so every holder reads the
     * adapter's current provider and shares the adapter's two caches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return object : ViewHolder(View.inflate(
                parent.context, R.layout.view_item_deceiver, null
        )) {
            /**
             * Reads the provider property at call time, so a provider swapped in later takes
             * effect without rebinding.
             */
            override fun provideDeceiverState(serverId: Long) =
                    this@DeceiversAdapter.provideDeceiverState(serverId)

            override fun punish(suspect: SuspectEntity) {
                this@DeceiversAdapter.punish(suspect)
            }

            override fun getCachedName(data: SuspectEntity): String =
                    namesCache.getOrPut(data.serverId) {
                        "@" + if (data.profileShortLink.length <= NAME_MAX_LENGTH) {
                            data.profileShortLink
                        } else {
                            "${ data.profileShortLink.substring(0, NAME_MAX_LENGTH) }…"
                        }
                    }

            /**
             * Takes the first character of the link, upper-cased in the default locale, and caches
             * it by serverId. The link must be non-empty, or the index access throws.
             */
            override fun getCachedInitials(data: SuspectEntity): String =
                    initialsCache.getOrPut(data.serverId) {
                        data.profileShortLink[0].toString().uppercase(Locale.getDefault())
                    }
        }
    }

    /**
     * Reached from a row tap only while the provider reports DEFAULT for that suspect.
     */
    abstract fun punish(suspect: SuspectEntity)

    /**
     * Until a provider is set, every serverId resolves to DEFAULT.
     */
    private var provideDeceiverState: (Long) -> DeceiverState = { DeceiverState.DEFAULT }

    /**
     * Stores the provider first, so rows bound later use it even when the adapter is not attached.
     */
    fun setDeceiversStateProvider(provider: (Long) -> DeceiverState) {
        provideDeceiverState = provider
        // Without an attached RecyclerView the method stops here, after the provider has been
        // stored.
        val recyclerView: RecyclerView = recyclerView ?: return
        // Each attached child whose holder is this adapter's type is re-evaluated with animation;
        // refreshState skips the swap for rows whose overlay is unchanged.
        recyclerView.iterate { _, view ->
            val holder = recyclerView.findContainingViewHolder(view)
            if (holder is ViewHolder) {
                holder.refreshState(true)
            }
        }
    }

    companion object {
        /**
         * Number of link characters kept before the ellipsis.
         */
        private const val NAME_MAX_LENGTH = 6
        /**
         * Fade length in milliseconds for overlay swaps; bindTo also uses it as a time margin
         * against punishedAt.
         */
        private const val ANIM_DURATION: Long = 250

        private val DIFF_CALLBACK: AsyncDifferConfig<SuspectEntity> =
                AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<SuspectEntity>() {
                    // Rows count as the same item when serverId matches, the same key the stable
                    // ids use.
                    override fun areItemsTheSame(oldItem: SuspectEntity, newItem: SuspectEntity): Boolean {
                        return oldItem.serverId == newItem.serverId
                    }

                    // Relies on SuspectEntity equality, so a change in any compared field rebinds
                    // the row.
                    override fun areContentsTheSame(oldItem: SuspectEntity, newItem: SuspectEntity): Boolean {
                        return oldItem == newItem
                    }
                }).build()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: SuspectEntity? = getItem(position)
        // A null item is a paging placeholder, so its row is cleared with stub instead of bound.
        if (item != null) {
            holder.bindTo(item)
        } else {
            holder.stub()
        }
    }

    /**
     * Both caches are keyed by serverId and filled only through getOrPut, so an existing entry is
     * never replaced.
     */
    private val namesCache: MutableMap<Long, String> = hashMapOf()

    private val initialsCache: MutableMap<Long, String> = hashMapOf()

    /**
     * Row holder: an avatar and a name, plus a scene container whose overlay shows the current
     * state; the adapter supplies the abstract hooks.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            private const val TAG = "DeceiverViewHolder"
        }

        // Currently bound entity. It is null after stub, which makes both click listeners do
        // nothing.
        private var suspect: SuspectEntity? = null
        private val context: Context
        private val penaltyTextView: AppCompatTextView
        private val sceneDefaultView: FrameLayout
        private val sceneProgressView: FrameLayout
        private val scenePunishedView: FrameLayout
        private val sceneManager: ViewHolderSceneManager
        // Last overlay applied; refreshState compares against it to skip redundant swaps. It
        // starts as DEFAULT.
        private var viewState: ViewState

        init {
            itemView.avatar_image_view.setProfileStubTextColor(Color.WHITE)
            itemView.avatar_image_view.setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.avatar_image_view.setProfileStubTextSize(18F)
            itemView.avatar_image_view.setBorderDisabled(true)

            // Opens the profile dialog for the bound suspect. The event is consumed whenever a
            // suspect is bound and the holder has a position, even if the account component or
            // dialog helper is absent; otherwise it returns false.
            itemView.setOnLongClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val suspect = suspect
                    if (suspect != null) {
                        ComponentsManager.accountComponent()?.let {
                            it.instagramUserDialogHelper()?.show(suspect.profileShortLink)
                        }
                        return@setOnLongClickListener true
                    }
                }
                false
            }
            // A tap punishes only when the provider reports DEFAULT; taps during PROGRESS or
            // PUNISHED do nothing.
            itemView.setOnClickListener {
                val suspect = suspect ?: return@setOnClickListener
                val deceiverState = provideDeceiverState(suspect.serverId)

                if (deceiverState is DeceiverState.DEFAULT) {
                    punish(suspect)
                }
            }

            context = itemView.context

            // Penalty label for the punished overlay: centered, with the karma icon drawn to the
            // right of the text.
            penaltyTextView = AppCompatTextView(context).apply {
                id = R.id.my_followers_view_item_scene_punished_penalty_text_view

                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                textSize = 18f
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                compoundDrawablePadding = _2dp
                setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        VectorDrawableCompatHelper.get(R.drawable.ic_karma_white_16dp),
                        null
                )
                layoutParams = FrameLayout.LayoutParams(
                        VIEW_WRAP_CONTENT, VIEW_WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }

            // Empty overlay. Animating to it fades out the other overlays; without animation,
            // DEFAULT just clears the container.
            sceneDefaultView = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(_80dp, _80dp)
                id = R.id.my_followers_view_item_scene_root_layout
            }
            // Progress overlay: a half-transparent dark background with a white indeterminate
            // spinner filling the 80dp frame.
            sceneProgressView = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(_80dp, _80dp)
                setBackgroundColor(ColorMapper.alpha(Res.color(R.color.window_background_dark), .5F))
                id = R.id.my_followers_view_item_scene_root_layout
                addView(MaterialProgressBar(context).apply {
                    id = R.id.my_followers_view_item_scene_progress_bar
                    indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                    layoutParams = FrameLayout.LayoutParams(_80dp, _80dp).apply {
                        gravity = Gravity.CENTER
                    }
                })
            }
            // Punished overlay: the same dim background with the penalty label centered.
            scenePunishedView = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(_80dp, _80dp)
                setBackgroundColor(ColorMapper.alpha(Res.color(R.color.window_background_dark), .5F))
                id = R.id.my_followers_view_item_scene_root_layout
                addView(penaltyTextView)
            }

            // Arguments go in the order root, progress, punished, default, matching the manager's
            // constructor.
            sceneManager = ViewHolderSceneManager(
                    itemView.scene_frame_layout, sceneProgressView, scenePunishedView, sceneDefaultView
            )
            viewState = ViewState.DEFAULT
        }

        // Mirror of DeceiverState without the penalty, used only to detect a change of overlay.
        private enum class ViewState {
            PUNISHED, PROGRESS, DEFAULT
        }

        abstract fun provideDeceiverState(serverId: Long): DeceiverState

        abstract fun punish(suspect: SuspectEntity)

        abstract fun getCachedName(data: SuspectEntity): String

        abstract fun getCachedInitials(data: SuspectEntity): String

        // Name, initials and avatar are rebuilt only when the entity differs from the bound one;
        // the state refresh at the end runs on every call.
        fun bindTo(data: SuspectEntity) {
            if (suspect != data) {
                suspect = data
                if (data != null) {
                    if (data.serverId == data.serverId) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Refreshes early only when punishedAt is more than ANIM_DURATION ahead of
                        // now; for example, with now = 1000 this needs punishedAt > 1250.
                        if (data.punishedAt > currentTimeMillis + ANIM_DURATION) {
                            refreshState(false)
                        }
                    } else {
                        refreshState(false)
                    }
                }
                // The stub colour comes from the link's hash, so the same link always gets the
                // same colour.
                itemView.avatar_image_view.setProfileStubColorIndex(data.profileShortLink.hashCode())
                // For PUNISHED or PROGRESS rows, the refreshState call at the end of bindTo
                // overwrites these initials with the raw first character.
                itemView.avatar_image_view.profileInitials = getCachedInitials(data)
                itemView.name_text_view.text = getCachedName(data)

                // Clearing first cancels any pending load on this recycled view before the new
                // avatar is requested.
                Glide.with(itemView.context)
                        .clear(itemView.avatar_image_view)
                // The avatar is cross-faded in and circle-cropped, and Glide caches it on disk
                // with DiskCacheStrategy.ALL.
                Glide.with(itemView.context)
                        .load(data.profileAvatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(
                                RequestOptions
                                        .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                        .circleCrop()
                        )
                        .into(itemView.avatar_image_view)
            }

            // Runs on every bind without animation, so a recycled row shows its new suspect's
            // overlay at once.
            refreshState(false)
        }

        // Picks the overlay: the entity's punished flag or a PUNISHED state wins over PROGRESS,
        // which wins over DEFAULT. Penalty text and initials are updated before the viewState
        // check, so they change even when the overlay is not swapped. Nothing happens while no
        // suspect is bound.
        fun refreshState(animate: Boolean) {
            suspect?.let { suspect ->
                val deceiverState = provideDeceiverState(suspect.serverId)
                when {
                    suspect.punished || deceiverState is DeceiverState.PUNISHED -> {
                        // The entity's own penalty wins: punished with karmaPenalty 5 shows '-5'
                        // whatever the provider says. Otherwise the provider's penalty is shown.
                        penaltyTextView.text = "-" + if (suspect.punished) {
                            suspect.karmaPenalty
                        } else {
                            (deceiverState as DeceiverState.PUNISHED).karmaPenalty
                        }

                        // Uses the raw first character, not the cached upper-case initials that
                        // DEFAULT restores.
                        itemView.avatar_image_view.profileInitials = suspect.profileShortLink[0].toString()

                        if (viewState == ViewState.PUNISHED) {
                            return
                        }

                        viewState = ViewState.PUNISHED
                        sceneManager.toPunishedView(animate)
                    }
                    deceiverState is DeceiverState.PROGRESS -> {
                        itemView.avatar_image_view.profileInitials = suspect.profileShortLink[0].toString()

                        if (viewState == ViewState.PROGRESS) {
                            return
                        }

                        viewState = ViewState.PROGRESS
                        sceneManager.toProgressView(animate)
                    }
                    // Restores the cached upper-case initials.
                    deceiverState is DeceiverState.DEFAULT -> {
                        itemView.avatar_image_view.profileInitials = getCachedInitials(suspect)

                        if (viewState == ViewState.DEFAULT) {
                            return
                        }

                        viewState = ViewState.DEFAULT
                        sceneManager.toDefaultView(animate)
                    }
                    else -> throw UnsupportedOperationException()
                }
            }
        }

        private fun checkMainThread() {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException()
            }
        }

        // Placeholder look: colour indexed by adapter position, no image and no name. Clearing
        // suspect makes clicks ignored; viewState and the overlay stay as they were.
        fun stub() {
            itemView.avatar_image_view.setProfileStubColorIndex(adapterPosition)
            itemView.avatar_image_view.setImageDrawable(null)
            itemView.name_text_view.text = null
            suspect = null
        }


    }

    /**
     * Swaps the scene views inside the root container, optionally with a fade.
     */
    private class ViewHolderSceneManager(
            private val rootViewGroup: ViewGroup,
            private val progressView: View,
            private val punishedView: View,
            private val defaultView: View
    ) {
        companion object {
            private val TAG = ViewHolderSceneManager::class.java.simpleName
        }

        fun toProgressView(animate: Boolean) {
            toView(progressView, animate)
        }

        fun toPunishedView(animate: Boolean) {
            toView(punishedView, animate)
        }

        fun toDefaultView(animate: Boolean) {
            toView(defaultView, animate)
        }

        /**
         * DEFAULT without animation just empties the container and never attaches the default
         * frame; every other case goes through toggleView.
         */
        private fun toView(view: View, animate: Boolean) {
            if (view === defaultView && !animate) {
                val childCount = rootViewGroup.childCount
                if (childCount > 0) {
                    rootViewGroup.removeAllViews()
                }
            } else {
                toggleView(rootViewGroup, view, animate)
            }
        }

        /**
         * Stops every child's animation, then empties the container.
         */
        fun cancel() {
            rootViewGroup.iterate { _, view ->
                stopAnimation(view)
            }
            rootViewGroup.removeAllViews()
        }

        /**
         * Animated path: stop running fades, and take newView out if it is already present so it
         * is not faded out with the rest. A view taken out keeps its current alpha, so its fade
         * resumes from there; a new view starts at 0. Then every other child fades out and newView
         * is added and fades in. The non-animated path replaces all children with newView at full
         * opacity.
         */
        private fun toggleView(viewGroup: ViewGroup, newView: View, animate: Boolean) {
            /**
             * Stop animate prev view
             */
            viewGroup.iterate { _, view ->
                stopAnimation(view)
            }

            if (animate) {
                if (viewGroup.contains(newView)) {
                    viewGroup.removeView(newView)
                } else {
                    newView.alpha = 0F
                }

                // Each remaining child detaches itself when its fade-out ends.
                viewGroup.iterate { _, view ->
                    animatedRemove(view)
                }

                viewGroup.addView(newView)
                animateOnAdded(newView)
            } else {
                viewGroup.removeAllViews()
                newView.alpha = 1F
                viewGroup.addView(newView)
            }
        }

        /**
         * Fades to full opacity over ANIM_DURATION with linear timing, and makes the view visible
         * as the fade starts.
         */
        private fun animateOnAdded(view: View) {
            stopAnimation(view)
            view.apply {
                animate()
                        .setDuration(ANIM_DURATION)
                        .alpha(1F)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                if (this@apply.visibility != View.VISIBLE) {
                                    this@apply.visibility = View.VISIBLE
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                        .start()
            }
        }

        /**
         * Fades to zero over ANIM_DURATION, then removes the view from its parent in
         * onAnimationEnd.
         */
        private fun animatedRemove(view: View) {
            stopAnimation(view)
            view.apply {
                animate()
                        .setDuration(ANIM_DURATION)
                        .alpha(0F)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                this@apply.removeFromParent()
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationStart(animation: Animator) {

                            }

                        })
                        .start()
            }
        }

        /**
         * Cancels both any legacy view animation and any ViewPropertyAnimator run. The legacy
         * listener is detached first, so its cancellation reports nothing.
         */
        private fun stopAnimation(view: View) {
            view.animation?.setAnimationListener(null)
            view.animation?.cancel()
            view.animate().cancel()
        }
    }
}

/**
 * Identity check over direct children only; it throws IllegalThreadStateException off the main
 * thread.
 */
internal fun ViewGroup.contains(view: View): Boolean {
    if(Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalThreadStateException()
    }
    for (i in 0 until childCount) {
        // An exception while reading a child is caught and the scan moves on. The return inside
        // the inline lambda leaves contains itself.
        runCatching {
            if(getChildAt(i) === view) return true
        }
    }
    return false
}

/**
 * Calls block for each direct child index, from 0 up to the childCount read at entry, and only on
 * the main thread.
 */
private fun ViewGroup.iterate(block: (Int, View) -> Unit) {
    if(Looper.getMainLooper() != Looper.myLooper()) {
        throw IllegalThreadStateException()
    }
    for (i in 0 until childCount) {
        // Each step is wrapped, so an exception is swallowed and the loop continues. That includes
        // an index that has run past the end because block removed children.
        runCatching {
            val child: View = getChildAt(i)
            block(i, child)
        }
    }
}
