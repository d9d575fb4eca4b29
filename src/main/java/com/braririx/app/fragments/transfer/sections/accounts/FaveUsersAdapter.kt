/*
 * Feeds a RecyclerView with one add tile, then the bundle accounts, then the bookmarked users, and
 * builds every item view in code rather than from layout files. setUsers copies both lists and
 * triggers a full refresh. getItemCount, getItemViewType and getItemId all use the same position
 * split: position 0, then 1 to bundleUsers.count(), then the rest. onBindViewHolder uses the same
 * offsets to pick the list element. onCreateViewHolder builds one of three view trees per view
 * type, and the two inner holders attach their listeners once and swap their data on each bind,
 * while subclasses decide what taps and long presses do through the five abstract callbacks.
 */
package com.braririx.app.fragments.transfer.sections.accounts

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app._1dp
import com.braririx.app._10dp
import com.braririx.app._30dp
import com.braririx.app._4dp
import com.braririx.app._64dpf
import com.braririx.app._8dp
import com.braririx.app._9dp
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.util.ColorMapper

/**
 * Abstract so that a subclass supplies the click handling. The constructor's ViewContext is only
 * read to take its context for building views.
 */
abstract class FaveUsersAdapter(
        viewContext: ViewContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view-type constants must stay in step between getItemViewType and onCreateViewHolder. An
     * unknown type reaches the else branch there and in onBindViewHolder, and throws.
     * ITEM_ID_NEW_ACCOUNT is the fixed stable id of the add tile at position 0.
     */
    companion object {
        private const val ITEM_ID_NEW_ACCOUNT: Long = -2
        private const val VIEW_TYPE_NEW_ACCOUNT: Int = 0
        private const val VIEW_TYPE_BUNDLE_USER: Int = 1
        private const val VIEW_TYPE_FAVE_USER: Int = 2
    }

    /**
     * Highest position that animate has run for. It starts at -1 so that position 0 qualifies on
     * the first call.
     */
    private var lastAnimatedItemPosition = -1
    private val context = viewContext.context

    /**
     * With stable ids on, RecyclerView relies on getItemId returning the same id for the same item
     * across setUsers calls.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The adapter's own copies, refilled by setUsers. Later changes to the caller's lists have no
     * effect until setUsers is called again.
     */
    private val bundleUsers = ArrayList<BundleAccount>()
    private val faveUsers = ArrayList<BookmarkAggregation>()

    /**
     * Both lists are replaced together, and the whole list is redrawn with notifyDataSetChanged
     * instead of per-item change events.
     */
    fun setUsers(bundleUsers: List<BundleAccount>, faveUsers: List<BookmarkAggregation>) {
        this.bundleUsers.clear()
        this.bundleUsers.addAll(bundleUsers)
        this.faveUsers.clear()
        this.faveUsers.addAll(faveUsers)
        notifyDataSetChanged()
    }

    /**
     * One fixed add tile plus every bundle and fave entry. For example, 2 bundle users and 3 fave
     * users give 6 items: positions 1–2 are bundle users and 3–5 are fave users. With both lists
     * empty the count is 1, so the add tile always shows.
     */
    override fun getItemCount(): Int {
        val newAccountItemCount = 1
        return newAccountItemCount + bundleUsers.count() + faveUsers.count()
    }

    /**
     * Maps the adapter position back into the right list with the same offsets as getItemViewType:
     * the bundle index is position - 1, and the fave index is position - 1 - bundleUsers.count().
     * With 2 bundle users, position 3 binds faveUsers[0]. The empty apply blocks return the list
     * unchanged, so they only index it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i("FaveUsersAdapter", "position: $position")
        when(getItemViewType(position)) {
            // The add tile carries no data; its view is fully set up in onCreateViewHolder.
            VIEW_TYPE_NEW_ACCOUNT -> {
                // nothing
            }
            VIEW_TYPE_BUNDLE_USER -> {
                (holder as BundleUserViewHolder).bind(bundleUsers.apply { }[(position - 1)])
            }
            VIEW_TYPE_FAVE_USER -> {
                (holder as FaveUserViewHolder).bind(faveUsers.apply { }[(position - 1 - bundleUsers.count())])
            }
            else -> throw RuntimeException()
        }
    }

    /**
     * Runs only for a position past the highest one already animated, so scrolling back does not
     * replay it. For example, after positions 0, 1 and 2 have animated, position 1 is skipped and
     * position 3 animates. The view starts transparent and shifted right by _64dpf, then fades in
     * and slides into place over 450 ms after a 300 ms delay.
     */
    private fun animate(view: View, position: Int) {
        if (lastAnimatedItemPosition < position) {
            lastAnimatedItemPosition = position
            view.clearAnimation()
            view.alpha = 0f
            view.translationX = _64dpf
            view.animate().setDuration(450).setStartDelay(300).alpha(1f)
                    .translationX(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }
    }

    /**
     * Clears any Animation left on an item view as it leaves the window, before the view can be
     * recycled.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }

    /**
     * Builds each item's view tree in code. Every tile is a square whose sides are
     * frg_transfer_crystals_bookmark_size.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // The add tile is an outer clickable FrameLayout that carries the ripple and the click
            // listener. Inside it sits a non-clickable wrapper that draws the outline and holds
            // the centred label.
            VIEW_TYPE_NEW_ACCOUNT -> {
                val rippleDrawable = RippleDrawableFactory.getDarkDefault(Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius))

                // Transparent fill (colour 0), so only the faded primary_dark stroke shows around
                // the rounded rectangle.
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(0)
                    cornerRadius = Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                    setStroke(Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_add_stroke_width), ColorMapper.alpha(Res.color(R.color.primary_dark), 0.2f))
                }

                // The label uses the same primary_dark colour at 0.2 alpha as the outline, so text
                // and border match.
                val bookmarkAddIconView = AppCompatTextView(context).apply {
                    isAllCaps = true
                    isClickable = false
                    isFocusable = false
                    gravity = Gravity.CENTER
                    textSize = 12f
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
                    setText(R.string.frg_transfer_bookmark_add_title)
                    setPadding(_4dp, _8dp, _4dp, _8dp)
                    setTextColor(ColorMapper.alpha(Res.color(R.color.primary_dark), 0.2f))
                }

                // Non-clickable and non-focusable, so taps fall through to the outer frame that
                // owns the listener.
                val wrapper = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false
                    addView(bookmarkAddIconView)
                    layoutParams = ViewGroup.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    background = bg
                }

                // A bare anonymous holder is enough because the add tile never binds data. Its
                // click calls onClickAddFaveUser.
                object : RecyclerView.ViewHolder(FrameLayout(context).apply {
                    isClickable = true
                    isFocusable = true
                    layoutParams = FrameLayout.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    addView(wrapper)
                    setOnClickListener {
                        onClickAddFaveUser()
                    }
                    background = rippleDrawable
                }) {}
            }
            // The bundle tile is an outer non-clickable frame with a faint rounded background. It
            // holds a clickable vertical column (avatar, name, @shortLink) that carries the
            // ripple, and the holder's listeners are attached to that column.
            VIEW_TYPE_BUNDLE_USER -> {
                val item_rippleDrawable = RippleDrawableFactory.getDark(0.35f, Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius))
                val item_bg = GradientDrawable().apply {
                    cornerRadius = Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                    shape = GradientDrawable.RECTANGLE
                    setColor(ColorMapper.alpha(Res.color(R.color.primary_dark), 0.1f))
                }
                // Until Glide delivers the image, the avatar shows a stub with the first letter of
                // shortLink in white. The !! throws if TypefaceHelper returns null for the font.
                val item_avatarView = ProfileImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(_30dp, _30dp)
                    setBorderDisabled(true)
                    setProfileStubTextSize(12f)
                    setProfileStubTextColor(Color.WHITE)
                    setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
                }
                // Single line, ellipsized at the end, so long names cannot grow the fixed-size
                // tile.
                val item_nameTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                    setTextColor(ColorMapper.alpha(Color.BLACK, 0.5f))
                    setPadding(_8dp, _8dp, _8dp, 0)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val item_shortLinkTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textSize = 10f
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    setTextColor(ColorMapper.alpha(Color.BLACK, 0.3f))
                    setPadding(_10dp, _1dp, _10dp, 0)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val item_layout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true

                    addView(item_avatarView)
                    addView(item_nameTextView)
                    addView(item_shortLinkTextView)

                    layoutParams = FrameLayout.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    background = item_rippleDrawable
                }

                val itemView = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false
                    layoutParams = FrameLayout.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    addView(item_layout)
                    background = item_bg
                }

                // The holder keeps references to the inner views so bind can update them without
                // searching the tree.
                BundleUserViewHolder(
                        itemView = itemView,
                        rootLayout = item_layout,
                        avatarImageView = item_avatarView,
                        nameTextView = item_nameTextView,
                        shortLinkTextView = item_shortLinkTextView
                )
            }
            // Same layout as the bundle tile, plus a star icon pinned to the top-left corner.
            VIEW_TYPE_FAVE_USER -> {
                val item_rippleDrawable = RippleDrawableFactory.getDark(0.35f, Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius))
                val item_bg = GradientDrawable().apply {
                    cornerRadius = Res.dimensionFloat(R.dimen.frg_transfer_crystals_bookmark_add_corner_radius)
                    shape = GradientDrawable.RECTANGLE
                    setColor(ColorMapper.alpha(Res.color(R.color.primary_dark), 0.1f))
                }
                val item_avatarView = ProfileImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(_30dp, _30dp)
                    setBorderDisabled(true)
                    setProfileStubTextSize(12f)
                    setProfileStubTextColor(Color.WHITE)
                    setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
                }
                val item_nameTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                    textSize = 12f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                    setTextColor(ColorMapper.alpha(Color.BLACK, 0.5f))
                    setPadding(_8dp, _8dp, _8dp, 0)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val item_shortLinkTextView = AppCompatTextView(context).apply {
                    typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textSize = 10f
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    setTextColor(ColorMapper.alpha(Color.BLACK, 0.3f))
                    setPadding(_10dp, _1dp, _10dp, 0)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val item_layout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true

                    addView(item_avatarView)
                    addView(item_nameTextView)
                    addView(item_shortLinkTextView)

                    layoutParams = FrameLayout.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    background = item_rippleDrawable
                }

                // The drawable is wrapped before tinting so that DrawableCompat.setTint also works
                // on platform versions without native drawable tinting.
                val staredIcon = DrawableCompat.wrap(VectorDrawableCompatHelper.get(R.drawable.ic_star_white_14dp)).apply {
                    DrawableCompat.setTint(this, ColorMapper.alpha(Res.color(R.color.primary_dark), 0.3f))
                }

                // Wrap-content size, offset from the top-left by _9dp on both sides.
                val staredImageView = AppCompatImageView(context).apply {
                    setImageDrawable(staredIcon)
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = _9dp
                        leftMargin = _9dp
                        gravity = Gravity.LEFT or Gravity.TOP
                    }
                }

                // The star is added after item_layout, so it draws over the column's top-left
                // corner.
                val itemView = FrameLayout(context).apply {
                    isClickable = false
                    isFocusable = false
                    layoutParams = FrameLayout.LayoutParams(
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size),
                            Res.dimensionInt(R.dimen.frg_transfer_crystals_bookmark_size)
                    )
                    addView(item_layout)
                    addView(staredImageView)
                    background = item_bg
                }

                FaveUserViewHolder(
                        itemView = itemView,
                        rootLayout = item_layout,
                        avatarImageView = item_avatarView,
                        nameTextView = item_nameTextView,
                        shortLinkTextView = item_shortLinkTextView
                )
            }
            else -> throw RuntimeException()
        }
    }

    /**
     * Uses the same position split as getItemViewType. The add tile gets -2, bundle users get
     * their account's id, and fave users get their bookmark's meta.addedTime.
     */
    override fun getItemId(position: Int): Long {
        return if(position == 0) {
            ITEM_ID_NEW_ACCOUNT// new account
        } else if(position <= bundleUsers.count()) {
            bundleUsers[(position - 1)].id
        } else {
            faveUsers[position - 1 - bundleUsers.count()].meta.addedTime
        }
    }

    /**
     * Position 0 is always the add tile, positions 1 to bundleUsers.count() are bundle users, and
     * everything after is a fave user. With no bundle users, position 1 is already a fave user.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            VIEW_TYPE_NEW_ACCOUNT
        } else if(position <= bundleUsers.count()) {
            VIEW_TYPE_BUNDLE_USER
        } else {
            VIEW_TYPE_FAVE_USER
        }
    }

    /**
     * Called from the item views' listeners; the subclass decides what tapping or long-pressing a
     * tile does.
     */
    abstract fun onClickAddFaveUser()
    abstract fun onClickUseBundleUser(user: BundleAccount)
    abstract fun onClickUseFaveUser(user: BookmarkAggregation)

    abstract fun onClickOpenBundleUserContextMenu(user: BundleAccount)
    abstract fun onClickOpenFaveUserContextMenu(user: BookmarkAggregation)

    /**
     * Listeners are attached once, when the holder is created, and read data at click time. A
     * recycled holder therefore acts on whatever it was last bound to.
     */
    inner class BundleUserViewHolder(
            itemView: View,
            private val rootLayout: ViewGroup,
            private val avatarImageView: ProfileImageView,
            private val nameTextView: AppCompatTextView,
            private val shortLinkTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {
        var data: BundleAccount? = null

        // Clicks are ignored while the holder has no adapter position, such as during removal.
        // Nothing happens before the first bind, while data is still null.
        init {
            rootLayout.setOnClickListener {
                if(adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                data?.let {
                    onClickUseBundleUser(it)
                }
            }
            // Returns true, consuming the long press, only when a context-menu callback ran.
            // Otherwise it returns false and the press is not consumed.
            rootLayout.setOnLongClickListener {
                if(adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                data?.let {
                    onClickOpenBundleUserContextMenu(it)
                    return@setOnLongClickListener true
                }
                false
            }
        }
        // Requires a non-empty shortLink, since the initial is taken from index 0. The stub colour
        // index comes from the adapter position at bind time.
        fun bind(data: BundleAccount) {
            this.data = data
            nameTextView.text = data.name
            shortLinkTextView.text = "@${data.shortLink}"

            avatarImageView.profileInitials = "${data.shortLink[0].uppercaseChar()}"
            avatarImageView.setProfileStubColorIndex(adapterPosition)
            // Clearing first cancels any load still pending for the previous item on this recycled
            // view, so a late image cannot land on the new item. The new load cross-fades in, is
            // cropped to a circle, and is cached on disk in all forms.
            Glide.with(avatarImageView.context).clear(avatarImageView)
            Glide.with(avatarImageView.context).load(data.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(avatarImageView)
        }
    }

    /**
     * Mirrors BundleUserViewHolder but for bookmarks. Clicks go to onClickUseFaveUser, and long
     * presses go to onClickOpenFaveUserContextMenu.
     */
    inner class FaveUserViewHolder(
            itemView: View,
            private val rootLayout: ViewGroup,
            private val avatarImageView: ProfileImageView,
            private val nameTextView: AppCompatTextView,
            private val shortLinkTextView: AppCompatTextView
    ) : RecyclerView.ViewHolder(itemView) {
        var data: BookmarkAggregation? = null

        /**
         * Same rules as the bundle holder: no action without an adapter position or before data is
         * bound.
         */
        init {
            rootLayout.setOnClickListener {
                if(adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                data?.let {
                    onClickUseFaveUser(it)
                }
            }
            rootLayout.setOnLongClickListener {
                if(adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                data?.let {

                    onClickOpenFaveUserContextMenu(it)
                    return@setOnLongClickListener true
                }
                false
            }
        }
        /**
         * Same steps as the bundle bind, with the displayed fields read from data.user. It also
         * needs a non-empty shortLink for the initial. The avatar is cleared and then reloaded
         * with a cross-fade and a circle crop.
         */
        fun bind(data: BookmarkAggregation) {
            this.data = data
            nameTextView.text = data.user.name
            shortLinkTextView.text = "@${data.user.shortLink}"

            avatarImageView.profileInitials = "${data.user.shortLink[0].uppercaseChar()}"
            avatarImageView.setProfileStubColorIndex(adapterPosition)
            Glide.with(avatarImageView.context).clear(avatarImageView)
            Glide.with(avatarImageView.context).load(data.user.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform().circleCrop())
                .into(avatarImageView)
        }
    }
}
