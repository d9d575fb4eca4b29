/*
 * Shows a ranked list of users as one section of a sectioned adapter, with a follow button, a
 * countdown and an avatar-tinted accent colour per row. The section keeps pairs of user and follow
 * status, and each bind passes one pair to a ViewHolder that updates only the parts whose inputs
 * changed. Accent colours come from two caches shared by all holders: real colours taken from the
 * loaded avatar with Palette, and random placeholder colours used until a real one exists. Palette
 * work runs in a coroutine started from the Glide load listener, and the result is applied either
 * at once or through a 400 ms colour animation.
 */
package com.braririx.app.activities.main.fragments.tabs.top.sections

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.MaterialColorPalette
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_057
import com.braririx.app.activities.main.fragments.tabs.top.layouts.TopUserLayout
import com.braririx.app.di.ComponentsManager
import com.braririx.app._1dpf
import com.braririx.app._2dpf
import com.braririx.app._4dpf
import com.braririx.app.model.RichUserMessage
import com.braririx.app.model.top.TOPUser
import com.braririx.app.utils.getContext
import com.braririx.app.utils.getString
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.tinted
import utils.text.transform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The follow callback is handed to every ViewHolder and is invoked with the bound user when the
 * subscribe button is tapped.
 */
class TopUsersSection(
        private val follow: (TOPUser) -> Unit
) : SectionAdapter<TopUsersSection.ViewHolder>() {
    companion object {
        private val TAG = TopUsersSection::class.java.simpleName
        /**
         * Keyed by user ID and shared by every holder, so a colour found once is reused on later
         * binds; with the default entry size this caps at 1000 users.
         */
        private val REAL_COLORS_CACHE = LruCache<String, Int>(1000)
        /**
         * Holds the random placeholder colour per user ID so a user keeps the same placeholder
         * across rebinds until a real colour is cached.
         */
        private val FAKE_COLORS_CACHE = LruCache<String, Int>(1000)
    }

    /**
     * Each entry pairs a user with its follow status; position in this list is the adapter
     * position within the section.
     */
    private val items = mutableListOf<Pair<TOPUser, TOPUser.FollowStatus>>()

    override fun itemsCount(): Int = items.size

    /**
     * Uses the user's rank as the id, so ids are only distinct while ranks are.
     */
    override fun getItemId(position: Int): Long {
        return items[position].first.rank
    }

    /**
     * Replaces the whole list and redraws every row; there is no diffing, so holders rely on their
     * own change checks in bind.
     */
    fun setItems(items: List<Pair<TOPUser, TOPUser.FollowStatus>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The inflated row is wrapped in a TopUserLayout, and every holder receives the same two
     * companion caches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                itemView = TopUserLayout(parent.context).also {
                    it.addView(
                            View.inflate(parent.context, R.layout.view_item_top_user, null),
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                },
                realColorsCache = REAL_COLORS_CACHE,
                fakeColorsCache = FAKE_COLORS_CACHE,
                follow = follow
        )
    }

    /**
     * The pair is destructured so the holder gets the user and the status separately.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        items[position].apply { holder.bind(first, second) }
    }

    /**
     * Returning true lets RecyclerView reuse the holder even when it is in transient state, such
     * as during a running colour animation.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return true
    }

    class ViewHolder(
            itemView: View,
            private val realColorsCache: LruCache<String, Int>,
            private val fakeColorsCache: LruCache<String, Int>,
            private val follow: (TOPUser) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val topUserLayout = itemView.findViewById<TopUserLayout>(R.id.top_user_layout)
        private val avatarImageView = itemView.findViewById<ImageView>(R.id.avatar_image_view)
        private val subscribeButton = itemView.findViewById<Button>(R.id.subscribe_button)
        private val nameTextView = itemView.findViewById<TextView>(R.id.name_text_view)
        private val shortLinkTextView = itemView.findViewById<TextView>(R.id.short_link_text_view)
        private val timeTextView = itemView.findViewById<TextView>(R.id.time_text_view)

        /**
         * Holds the latest palette coroutine so a new avatar load can cancel the previous
         * extraction before starting another.
         */
        internal var paletteJob: Job? = null
        private val daysPrefix: String by lazy { getString(R.string.days) }
        private val hoursPrefix: String by lazy { getString(R.string.hours) }
        /**
         * Last bound user and status, compared in bind to skip redundant work; both stay null
         * until the first bind.
         */
        private var user: TOPUser? = null
        private var status: TOPUser.FollowStatus? = null
        /**
         * Tracks the colour currently shown so an animation can start from it instead of jumping.
         */
        private var currentVibrantColor = 0
        private var currentVibrantColorAnimator: ValueAnimator? = null
        /**
         * Null until the first bind, so the first comparison in bind always counts as changed.
         */
        private var isCoolBoy: Boolean? = null

        /**
         * Runs once per holder, so layout styling and click listeners are set up once and reused
         * across every bind.
         */
        init {
            topUserLayout.apply {
                animDuration = 400
                // Sizes are given in dp and scaled by screen density; at density 2.0 the avatar is
                // 180 px and the header is (72 + 45) × 2 = 234 px.
                avatarSize = 90f * ContextProvider.context.resources.displayMetrics.density
                headerHeight = (72f * ContextProvider.context.resources.displayMetrics.density
                        + 45f * ContextProvider.context.resources.displayMetrics.density
                )
                borderWidth = _1dpf
                avatarCircleInnerMargin = _2dpf
                avatarCircleOuterMargin = _2dpf
                avatarCircleWidth = _1dpf
                cornerRadius = _4dpf
                contentColor = Res.color(R.color.primary_dark)
                areaColor = Res.color(R.color.window_background_dark)
                // Placeholder initial; bind replaces it with the first letter of the short link.
                initialsText = "N"
                initialsTextColor = Color.WHITE
                initialsTextSize = 24f
                initialsTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")
            }

            // Clicks are ignored while the holder has no adapter position, for example during
            // removal, or before any user is bound.
            avatarImageView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val user = user ?: return@setOnClickListener
                ComponentsManager.accountComponent()
                        ?.instagramUserDialogHelper()
                        ?.show(user.shortLink)
            }

            // Eight radius values are passed: the first four are zero and the last four are 4dp.
            subscribeButton.setBackgroundCompat(RippleDrawableFactory.get(
                    WHITE_ALPHA_030,
                    floatArrayOf(0f, 0f, 0f, 0f, _4dpf, _4dpf, _4dpf, _4dpf)))
            subscribeButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The interstitial check runs before the user null check, so it can fire even when
                // no user is bound.
                ComponentsManager.appComponent().clientAppPropertiesRepository().optional.useIfPresent {
                    if (it.ads_top_subscribe_action_enabled) {
                        ComponentsManager.appComponent().adsManager().tryShowInterstitial()
                    }
                }
                val user = user ?: return@setOnClickListener
                follow(user)
            }

            // Local helper shared by both long-click listeners; it fills the [amount] and
            // [language] placeholders and posts the toast to the "top" channel of the message bus.
            fun showInfoToast() {
                val user = user ?: return
                ComponentsManager.appComponent()
                        .userMessagesBus()
                        .post(
                                "top",
                                RichUserMessage.toast(itemView.context
                                        .getString(R.string.src_top_msg_got_followers)
                                        .replace("[amount]", "${user.gotFollowers}")
                                        .replace("[language]", user.languageKey
                                                .uppercase(Locale.getDefault()))))
            }

            // Both long-click handlers return true so the press is consumed even when ignored.
            avatarImageView.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                showInfoToast()
                return@setOnLongClickListener true
            }

            itemView.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                showInfoToast()
                return@setOnLongClickListener true
            }
        }

        /**
         * Works in two stages: the button is refreshed when status, reward or the isCoolBoy flag
         * changes, and the rest of the row only when the user itself differs.
         */
        fun bind(user: TOPUser, status: TOPUser.FollowStatus) {
            // Users from the viewer's region, the viewer, and the viewer's friends get the
            // highlighted button style and avatar-derived accent colours.
            val isCoolBoy = (user.fromMyRegion ||
                    status == TOPUser.FollowStatus.YOU ||
                    status == TOPUser.FollowStatus.YOUR_FRIEND
                    )
            // The user null check ensures the first bind always sets the button, since reward
            // cannot be compared without a previous user.
            if (this.status != status
                    || this.user == null
                    || this.user!!.crystalsReward != user.crystalsReward
                    || this.isCoolBoy != isCoolBoy) {
                this.status = status
                this.isCoolBoy = isCoolBoy
                // Only ALLOWED leaves the button enabled; every other status disables it and shows
                // a fixed label in dimmed white.
                when (status) {
                    TOPUser.FollowStatus.ALLOWED -> {
                        subscribeButton.isEnabled = true
                        if (isCoolBoy) {
                            subscribeButton.setTextColor(Color.WHITE)
                            // The label template gets the reward number in place of [reward] and a
                            // 16dp crystal icon in place of [icon].
                            subscribeButton.text = itemView.context
                                    .getString(R.string.src_top_item_action_subscribe)
                                    .transform().replace("[reward]", "${user.crystalsReward}")
                                    .image("[icon]", VectorDrawableCompat.create(
                                            getContext().resources,
                                            R.drawable.ic_crystal_simple_white_16dp,
                                            getContext().theme)!!).get()
                        } else {
                            // Same label as the highlighted branch, but both the text and the icon
                            // are dimmed to WHITE_ALPHA_057.
                            subscribeButton.setTextColor(WHITE_ALPHA_057)
                            subscribeButton.text = itemView.context
                                    .getString(R.string.src_top_item_action_subscribe)
                                    .transform().replace("[reward]", "${user.crystalsReward}")
                                    .image("[icon]", VectorDrawableCompat.create(
                                            getContext().resources,
                                            R.drawable.ic_crystal_simple_white_16dp,
                                            getContext().theme)!!.tinted(WHITE_ALPHA_057)).get()
                        }
                    }
                    TOPUser.FollowStatus.CONFIRMING -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_subscribing)
                        subscribeButton.setTextColor(WHITE_ALPHA_057)
                    }
                    TOPUser.FollowStatus.SUBSCRIBED -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_subscribed)
                        subscribeButton.setTextColor(WHITE_ALPHA_057)
                    }
                    TOPUser.FollowStatus.YOU -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_it_is_you)
                        subscribeButton.setTextColor(WHITE_ALPHA_057)
                    }
                    TOPUser.FollowStatus.YOUR_FRIEND -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_your_friend)
                        subscribeButton.setTextColor(WHITE_ALPHA_057)
                    }
                    TOPUser.FollowStatus.MANUAL_SUBSCRIBING -> {
                        subscribeButton.isEnabled = false
                        subscribeButton.setText(R.string.src_top_item_action_pending)
                        subscribeButton.setTextColor(WHITE_ALPHA_057)
                    }
                }
            }
            // Compared with equals, so a rebind with an equal user keeps the current avatar,
            // colour and countdown.
            if (this.user != user) {
                this.user = user
                topUserLayout.initialsText = (user.shortLink.uppercase(Locale.getDefault())[0].toString())
                // Falls back to the short link when the name is empty or is the literal text
                // "null".
                nameTextView.text = if (!TextUtils.isEmpty(user.userName) && user.userName != "null") user.userName else user.shortLink
                shortLinkTextView.text = "@${user.shortLink}"
                // Clears the old avatar at once so a recycled row does not show the previous user
                // while loading.
                avatarImageView.setImageDrawable(null)
                // Splits the remaining time into days, hours, minutes and seconds, each taken from
                // what is left after the larger unit.
                val millisRemains = user.millisRemains
                val secondsTotal = TimeUnit.MILLISECONDS.toSeconds(millisRemains)
                val days = TimeUnit.SECONDS.toDays(secondsTotal)
                val daysToSeconds = TimeUnit.DAYS.toSeconds(days)
                val secondsAfterDays = secondsTotal - daysToSeconds
                val hours = TimeUnit.SECONDS.toHours(secondsAfterDays)
                val hoursToSeconds = TimeUnit.HOURS.toSeconds(hours)
                val secondsAfterHours = secondsAfterDays - hoursToSeconds
                val minutes = TimeUnit.SECONDS.toMinutes(secondsAfterHours)
                val minutesToSeconds = TimeUnit.MINUTES.toSeconds(minutes)
                val secondsAfterMinutes = secondsAfterHours - minutesToSeconds
                // Shows only the largest nonzero unit: 93,784,000 ms is 93,784 s and gives "1
                // days"; 3,725,000 ms gives "1 hours"; 125,000 ms gives "02:05".
                timeTextView.text = when {
                    days > 0 -> String.format("%d %s", days, daysPrefix)
                    hours > 0 -> String.format("%d %s", hours, hoursPrefix)
                    else -> String.format("%02d:%02d", minutes, secondsAfterMinutes)
                }

                // Recomputed from the arguments because the earlier flag is scoped to the status
                // check above.
                val isCoolBoy = (user.fromMyRegion ||
                        status == TOPUser.FollowStatus.YOU ||
                        status == TOPUser.FollowStatus.YOUR_FRIEND
                        )

                // A cached real colour is applied directly; otherwise a stored or new random
                // placeholder is used until Palette finishes.
                if (isCoolBoy) {
                    realColorsCache[user.instagramID]?.also { setVibrantColor(it) } ?: run {
                        val fakeColor = fakeColorsCache[user.instagramID] ?: MaterialColorPalette.randomColor().also { fakeColorsCache.put(user.instagramID, it) }
                        setVibrantColor(fakeColor)
                    }
                } else {
                    setVibrantColor(DEFAULT_COLOR)
                }
                // Cancels any pending load into this view so a slow earlier request cannot
                // overwrite the new avatar.
                Glide.with(itemView).clear(avatarImageView)
                val builder = Glide.with(itemView)
                        .load(user.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                .circleCrop()
                                .priority(Priority.HIGH))
                // Palette runs only for highlighted users whose real colour is not cached yet; all
                // other rows load the avatar without a listener.
                if (isCoolBoy && realColorsCache[user.instagramID] == null) {
                    builder.listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any,
                                                     target: Target<Drawable>,
                                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // A new load cancels the previous extraction so only the newest avatar
                            // decides the colour.
                            paletteJob?.cancel()
                            paletteJob = GlobalScope.launch(Dispatchers.Main) {
                                try {
                                    // Bitmap conversion and palette generation run off the main
                                    // thread, and the result resumes on Main to touch views.
                                    val palette = withContext(Dispatchers.Default) {
                                        Palette.from(resource.generateBitmap()).generate()
                                    }
                                    // Falls back from light vibrant to vibrant to dark vibrant
                                    var vibrantColor = palette.getLightVibrantColor(Color.BLACK)
                                    if (vibrantColor == Color.BLACK) {
                                        vibrantColor = palette.getVibrantColor(Color.BLACK)
                                    }
                                    if (vibrantColor == Color.BLACK) {
                                        vibrantColor = palette.getDarkVibrantColor(Color.BLACK)
                                    }
                                    // The result is cached even when all three lookups return
                                    // black, so extraction is not repeated for that user.
                                    realColorsCache.put(user.instagramID, vibrantColor)
                                    // An avatar from memory cache appears instantly, so its colour
                                    // is set at once; the other sources fade in, so the colour
                                    // animates along.
                                    when (dataSource) {
                                        DataSource.MEMORY_CACHE -> setVibrantColor(vibrantColor)
                                        DataSource.LOCAL -> setVibrantColorAnimated(vibrantColor)
                                        DataSource.REMOTE -> setVibrantColorAnimated(vibrantColor)
                                        DataSource.DATA_DISK_CACHE -> setVibrantColorAnimated(vibrantColor)
                                        DataSource.RESOURCE_DISK_CACHE -> setVibrantColorAnimated(vibrantColor)
                                    }
                                } catch (ignored: Throwable) {

                                }
                            }
                            // Returning false lets Glide still deliver the drawable into the
                            // ImageView.
                            return false
                        }

                        // Returning false on failure keeps Glide's default handling, so the
                        // placeholder colour stays.
                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                                  target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false
                    })
                }
                builder.into(avatarImageView)
            }
        }

        /**
         * Cancels a running animation first so two animators never write the colour at once; the
         * new one starts from whatever colour is currently shown.
         */
        internal fun setVibrantColorAnimated(vibrantColor: Int) {
            currentVibrantColorAnimator?.cancel()
            currentVibrantColorAnimator = createColorAnimator(currentVibrantColor, vibrantColor).apply {
                duration = 400
                interpolator = LinearInterpolator()
                addUpdateListener {
                    // Each frame passes through setVibrantColor, which keeps currentVibrantColor
                    // in sync for the next animation's starting point.
                    currentVibrantColor = it.animatedValue as Int
                    setVibrantColor(currentVibrantColor)
                }
            }
            currentVibrantColorAnimator?.start()
        }

        internal fun setVibrantColor(color: Int) {
            currentVibrantColor = color
            topUserLayout.accentColor = color
        }

        /**
         * Both branches interpolate each ARGB channel separately; ofArgb is used from Lollipop on,
         * and an ArgbEvaluator below it.
         */
        private fun createColorAnimator(colorFrom: Int, colorTo: Int): ValueAnimator {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator.ofArgb(colorFrom, colorTo)
            } else {
                ObjectAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
            }
        }

        /**
         * A BitmapDrawable returns its own bitmap without copying; any other drawable is drawn
         * into a new ARGB_8888 bitmap at its intrinsic size.
         */
        internal fun Drawable.generateBitmap(): Bitmap {
            return if (this is BitmapDrawable) {
                this.bitmap
            } else {
                // Drawables without an intrinsic size report zero or negative values, so a 1×1
                // bitmap is used to keep createBitmap from failing.
                val bitmap = if(intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                }

                val canvas = Canvas(bitmap)
                // The bounds must match the canvas, or the drawable would draw at its old bounds
                // and could leave the bitmap partly empty.
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
                bitmap
            }
        }

        companion object {
            /**
             * Accent colour used for rows that are not highlighted.
             */
            private val DEFAULT_COLOR = Color.parseColor("#24272A")
        }
    }
}
