/*
 * Adapts a paged list of AvailableReferralEntity rows into swipeable referral cards, diffing items
 * by relationID and giving them stable ids. onCreateViewHolder builds an anonymous
 * ReferralViewHolder whose abstract hooks call back into the adapter's string caches and into the
 * openProfile and sendCrystals callbacks, so holders format no text themselves. The caches memoize
 * short links, captions and initials keyed by their input values, and submitList clears the
 * short-link and section caches before handing the new list on. Section headers are pulled in two
 * steps: a caller gets an id from computeAndPrepareSection for a position, then passes it to
 * getSectionTitles to read the cached pair of titles.
 */
package com.braririx.app.fragments.referrals

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.storages.referrals.AvailableReferralEntity
import com.braririx.app.utils.getContext
import com.braririx.app.utils.isToday
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.views.SwipeRevealLayout
import kotlinx.android.synthetic.main.view_item_referral.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The string patterns below are read from context once, at construction, so the adapter keeps
 * whatever resources were current when it was created.
 */
class AvailableReferralsAdapter(
        private val context: Context,
        private val openProfile: (data: AvailableReferralEntity) -> Unit,
        private val sendCrystals: (data: AvailableReferralEntity) -> Unit
) : PagedListAdapter<AvailableReferralEntity, AvailableReferralsAdapter.ReferralViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Negative section ids cannot clash with DAY_OF_YEAR values, which run from 1 to 366; this
         * one marks placeholder rows and TODAY marks rows added today.
         */
        private const val DAY_UNDEFINED = -1
        private const val TODAY = -2
        /**
         * Longest short link shown in full; longer ones are cut to MAX_SHORT_LINK_SIZE - 1
         * characters and end in DOTS_CHAR.
         */
        private const val MAX_SHORT_LINK_SIZE = 12
        private const val DOTS_CHAR = '…'
        private val DIFF_CALLBACK = AsyncDifferConfig.Builder<AvailableReferralEntity>(object : DiffUtil.ItemCallback<AvailableReferralEntity>() {

            // Identity is the relation id, so a referral whose fields change keeps its row and is
            // rebound rather than removed and inserted again.
            override fun areItemsTheSame(oldItem: AvailableReferralEntity, newItem: AvailableReferralEntity): Boolean {
                return oldItem.relationID == newItem.relationID
            }

            override fun areContentsTheSame(oldItem: AvailableReferralEntity, newItem: AvailableReferralEntity): Boolean {
                // Uses ==, which calls the entity's equals; any field that takes part in it
                // triggers a rebind when it changes.
                return oldItem == newItem
            }
        }).build()

    }

    private val dateFormat = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
    /**
     * Shared, mutable calendar that computeAndPrepareSection reuses to read DAY_OF_YEAR instead of
     * allocating one per call.
     */
    private val calendar = Calendar.getInstance(Locale.US)

    /**
     * Short links are keyed by serverId, while profile initials below are keyed by the short link
     * text itself.
     */
    private val shortLinksCache = HashMap<Long, String>()
    private val daysFormattedStringsCache = HashMap<Int, String>()
    private val profitStringsCache = HashMap<Int, String>()
    private val addedTimeStringsCache = HashMap<Long, String>()
    private val profileInitialsCache = HashMap<String, String>()
    private val gainedCrystalsStringCache = HashMap<Int, String>()
    /**
     * Holds the percent each gained-crystals string was built with, keyed by the same amount, so a
     * cached string is reused only if the percent also matches.
     */
    private val gainedCrystalsPercentCache = HashMap<Int, Int>()

    private val daysPattern = context.getString(R.string.frg_available_referrals_item_left_days_pattern)
    private val profitPattern = context.getString(R.string.frg_available_referrals_item_profit_pattern)
    private val addedAtPattern = context.getString(R.string.frg_available_referrals_added_at_pattern)

    private val addedAtTimeDateFormat = SimpleDateFormat("hh:mm aaa", Locale.getDefault())

    private val todayTitle = context.getString(R.string.frg_available_referrals_section_header_today)

    private val gainedCrystalsPattern = context.getString(R.string.frg_available_referrals_gained_pattern)

    /**
     * Updated to the current time on every scroll event while the adapter is attached.
     */
    private var scrollTimeStamp = System.currentTimeMillis()

    init {
        // Needed for getItemId to matter; RecyclerView then tracks rows by relationID across list
        // updates.
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Added in onAttachedToRecyclerView and removed on detach, so it only ever listens to the
     * RecyclerView the adapter is currently attached to.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollTimeStamp = System.currentTimeMillis()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        @SuppressLint("InflateParams")
        val view = View.inflate(context, R.layout.view_item_referral, null)
        return object : ReferralViewHolder(view) {
            override fun getCachedShortLink(data: AvailableReferralEntity): String {
                return this@AvailableReferralsAdapter.getCachedShortLink(data)
            }

            override fun getCachedProfitString(data: AvailableReferralEntity): String {
                return this@AvailableReferralsAdapter.getCachedProfitString(data.totalCrystalsBrought)
            }

            override fun getCachedAddedTimeString(data: AvailableReferralEntity): String {
                return this@AvailableReferralsAdapter.getCachedAddedTimeString(data.addedAt)
            }

            override fun getCacheProfileInitials(data: AvailableReferralEntity): String {
                return this@AvailableReferralsAdapter.getCachedProfileInitials(data)
            }

            override fun getCachedGainedCrystalsString(data: AvailableReferralEntity): String {
                return this@AvailableReferralsAdapter.getCachedGainedCrystalsString(data.totalEarnedCrystals, data.profitPercent)
            }

            override fun openProfile(data: AvailableReferralEntity) {
                this@AvailableReferralsAdapter.openProfile.invoke(data)
            }

            override fun sendCrystals(data: AvailableReferralEntity) {
                this@AvailableReferralsAdapter.sendCrystals.invoke(data)
            }
        }
    }

    /**
     * Builds the shown handle as '@' plus the short link, e.g. a 15-character link keeps its first
     * 11 characters and becomes '@', those 11, then '…' (13 characters); a 12-character link is
     * shown whole.
     */
    private fun getCachedShortLink(referral: AvailableReferralEntity): String {
        var shortLink = shortLinksCache[referral.serverId]
        if (shortLink != null) {
            return shortLink
        }

        val rawShortLink = referral.profileShortLink

        shortLink = if (rawShortLink.length > MAX_SHORT_LINK_SIZE) {
            '@' + rawShortLink.substring(0, MAX_SHORT_LINK_SIZE - 1) + DOTS_CHAR
        } else {
            '@'.toString() + rawShortLink
        }

        shortLinksCache[referral.serverId] = shortLink

        return shortLink
    }

    /**
     * Fills the [amount] slot of the days-left pattern; called only while section titles are being
     * built.
     */
    private fun getCachedDaysString(amount: Int): String {
        var daysCaption = daysFormattedStringsCache[amount]
        if (daysCaption != null) {
            return daysCaption
        }
        daysCaption = daysPattern.replace("[amount]", amount.toString() + "")
        daysFormattedStringsCache[amount] = daysCaption
        return daysCaption
    }

    private fun getCachedProfitString(amount: Int): String {
        var profitCaption = profitStringsCache[amount]
        if (profitCaption != null) {
            return profitCaption
        }
        profitCaption = profitPattern.replace("[amount]", amount.toHumanStyle() + "")

        profitStringsCache[amount] = profitCaption

        return profitCaption
    }

    /**
     * Cached per exact millisecond value, so two referrals added within the same minute still get
     * separate entries.
     */
    private fun getCachedAddedTimeString(timeMillis: Long): String {
        var addedTime = addedTimeStringsCache[timeMillis]
        if (addedTime != null) {
            return addedTime
        }

        addedTime = addedAtTimeDateFormat.format(timeMillis)
        addedTime = addedAtPattern.replace("[time]", addedTime)
        addedTimeStringsCache[timeMillis] = addedTime

        return addedTime
    }

    /**
     * Expects a non-empty profileShortLink: the initial is its first character upper-cased, and
     * indexing an empty string would throw.
     */
    private fun getCachedProfileInitials(data: AvailableReferralEntity): String {
        var initials = profileInitialsCache[data.profileShortLink]
        if (initials != null) {
            return initials
        }
        initials = "" + Character.toUpperCase(data.profileShortLink[0])
        profileInitialsCache[data.profileShortLink] = initials

        return initials
    }

    /**
     * Example: amount 500 with percent 10 is cached; a later call with 500 and percent 15 fails
     * the percent check, rebuilds the string and overwrites both entries for 500.
     */
    private fun getCachedGainedCrystalsString(amount: Int, percent: Int): String {
        var gainedCrystalsString = gainedCrystalsStringCache[amount]
        if (gainedCrystalsString != null && gainedCrystalsPercentCache[amount] == percent) {
            return gainedCrystalsString
        }
        gainedCrystalsString = gainedCrystalsPattern
                .replace("[amount]", amount.toHumanStyle())
                .replace("[percent]", "" + percent)
        gainedCrystalsStringCache[amount] = gainedCrystalsString
        gainedCrystalsPercentCache[amount] = percent

        return gainedCrystalsString
    }

    override fun getItemId(position: Int): Long {
        val data = getItem(position)

        if (data != null) return data.relationID
        // Unloaded placeholder positions get a distinct id per position.
        return Long.MIN_VALUE + position
    }

    /**
     * Null items are paging placeholders that are not loaded yet; stub cancels the avatar load and
     * forgets the bound entity.
     */
    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        val data = getItem(position)
        if (data != null) {
            holder.bindTo(data)
        } else {
            holder.stub()
        }
    }

    /**
     * Clearing data here matters: bindTo skips work when handed an equal entity, and without the
     * reset a reused holder would keep its cancelled, empty avatar.
     */
    override fun onViewRecycled(holder: ReferralViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    abstract class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {

            private const val TAG = "ReferralViewHolder"
        }

        private var data: AvailableReferralEntity? = null

        init {
            itemView.send_crystals_button.setBackgroundDrawable(RippleDrawableFactory.getLightDefault())

            // Clicks are ignored when the holder has no adapter position or no bound entity, as
            // for placeholders and recycled holders.
            itemView.send_crystals_layout.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val data = data
                    if (data != null) {
                        sendCrystals(data)
                    }
                }
            }

            itemView.avatar_image_view.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val data = data
                    if (data != null) {
                        openProfile(data)
                    }
                }
            }

            itemView.avatar_image_view.setProfileStubTextColor(Color.WHITE)
            itemView.avatar_image_view.setProfileStubTextSize(16f)
            itemView.avatar_image_view.setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            itemView.avatar_image_view.setBorderDisabled(true)
            itemView.avatar_image_view.setBorderWidth(0f)

            // Send-crystals layout is clickable only while the row is swiped open past half its
            // reveal; onSlide enables it above 0.5 and disables it at 0.5 or below.
            itemView.swipe_reveal_layout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) {
                    if (itemView.send_crystals_layout.isEnabled)
                        itemView.send_crystals_layout.isEnabled = true
                }

                override fun onClosed(view: SwipeRevealLayout?) {
                    if (itemView.send_crystals_layout.isEnabled)
                        itemView.send_crystals_layout.isEnabled = false
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                    if (slideOffset > 0.5f) {
                        if (!itemView.send_crystals_layout.isEnabled)
                            itemView.send_crystals_layout.isEnabled = true
                    } else {
                        if (itemView.send_crystals_layout.isEnabled)
                            itemView.send_crystals_layout.isEnabled = false
                    }
                }

            })
        }

        /**
         * Equal entities return early, so a rebind with unchanged content does not restart the
         * avatar request or reset the swipe state.
         */
        fun bindTo(data: AvailableReferralEntity) {
            if (this.data == data) return // TODO: как лучше сравнивать RecyclerView.ViewHolder.data???
            this.data = data
            // Holders are reused, so the reveal layout is closed to avoid showing the previous
            // row's swiped-open state.
            itemView.swipe_reveal_layout.close(false)

            if (TextUtils.isEmpty(data.profileUserName)) {
                itemView.name_text_view.text = data
                        .profileShortLink
            } else {
                itemView.name_text_view.text = data
                        .profileUserName
            }

            itemView.avatar_image_view.profileInitials = getCacheProfileInitials(data)
            // Stub colour follows the adapter position, so the same referral can get a different
            // placeholder colour after the list shifts.
            itemView.avatar_image_view.setProfileStubColorIndex(adapterPosition)

            // With no user name, the raw short link set above is replaced by the '@'-prefixed,
            // possibly shortened form.
            if (TextUtils.isEmpty(data.profileUserName)) itemView.name_text_view.text = getCachedShortLink(data)
            itemView.time_text_view.text = getCachedAddedTimeString(data)
            itemView.crystals_text_view.text = getCachedProfitString(data)
            itemView.referral_crystals_text_view.text = getCachedGainedCrystalsString(data)

            // Cancels any request still bound to this view before the new load, so an older avatar
            // cannot arrive after the current one.
            Glide.with(getContext()).clear(itemView.avatar_image_view)
            Glide
                    .with(itemView.context)
                    .load(data.profileAvatarURL)
                    .transition(withCrossFade())
                    .apply(diskCacheStrategyOf(DiskCacheStrategy.ALL).circleCrop())
                    .into(itemView.avatar_image_view)
        }

        /**
         * A null item is a paging placeholder; the avatar request is cancelled and the item dropped.
         */
        fun stub() {
            Glide.with(getContext()).clear(itemView.avatar_image_view)
            data = null
        }

        fun clear() {
            Glide.with(getContext()).clear(itemView.avatar_image_view)
            data = null
        }

        /**
         * Each hook is implemented in onCreateViewHolder by delegating to the adapter, which owns
         * the caches and callbacks.
         */
        abstract fun getCacheProfileInitials(data: AvailableReferralEntity): String

        abstract fun getCachedShortLink(data: AvailableReferralEntity): String

        abstract fun getCachedProfitString(data: AvailableReferralEntity): String

        abstract fun getCachedAddedTimeString(data: AvailableReferralEntity): String

        abstract fun getCachedGainedCrystalsString(data: AvailableReferralEntity): String

        abstract fun sendCrystals(data: AvailableReferralEntity)

        abstract fun openProfile(data: AvailableReferralEntity)
    }

    /**
     * @param adapterPosition
     * @return the section id of the item, whose titles are cached for [getSectionTitles]
     */
    fun computeAndPrepareSection(adapterPosition: Int): Int {
        // Each branch fills sectionTitlesCache only if the id has no entry yet, so the first row
        // seen for a section fixes its header, including its days-left caption.
        val data = getItem(adapterPosition)
        val sectionId: Int
        if (data == null) {
            sectionId = DAY_UNDEFINED
            if (sectionTitlesCache.indexOfKey(sectionId) < 0) {
                sectionTitlesCache.put(sectionId, arrayOf("null", "null"))
            }

        } else if (data.addedAt.isToday()) {
            // All rows added today share one id, whatever their exact time.
            sectionId = TODAY
            if (sectionTitlesCache.indexOfKey(sectionId) < 0) {
                // Whole days to expiry, truncated, plus one: 36 hours left gives 1 + 1 = 2, and 12
                // hours gives 0 + 1 = 1.
                val daysLeft = (TimeUnit.MILLISECONDS.toDays(data.expiresAt - System.currentTimeMillis()) + 1).toInt()
                val daysCaption = getCachedDaysString(daysLeft)
                sectionTitlesCache.put(sectionId, arrayOf(todayTitle, daysCaption))
            }
        } else {
            calendar.timeInMillis = data.addedAt

            // Rows from other days are grouped by day of year alone, with the year ignored, and
            // titled with dateFormat.
            sectionId = calendar.get(Calendar.DAY_OF_YEAR)
            if (sectionTitlesCache.indexOfKey(sectionId) < 0) {
                val daysLeft = (TimeUnit.MILLISECONDS.toDays(data.expiresAt - System.currentTimeMillis()) + 1).toInt()
                val dateTitle = dateFormat.format(calendar.timeInMillis)
                val daysCaption = getCachedDaysString(daysLeft)
                sectionTitlesCache.put(sectionId, arrayOf(dateTitle, daysCaption))
            }
        }
        return sectionId
    }

    fun getSectionTitles(sectionId: Int, resultBuffer: Array<String?>) {
        // The buffer must hold exactly two slots, title then days caption; any other size throws
        // IllegalArgumentException.
        if (resultBuffer.size != 2) throw IllegalArgumentException("resultBuffer.size = ${resultBuffer.size
                }!")

        // Ids that computeAndPrepareSection has not prepared, or that submitList has cleared,
        // yield two empty strings.
        val titles = sectionTitlesCache.get(sectionId)
        if (titles == null) {
            resultBuffer[0] = ""
            resultBuffer[1] = ""
        } else {
            resultBuffer[0] = titles[0]
            resultBuffer[1] = titles[1]
        }
    }

    private val sectionIdsCache = SparseIntArray()
    private val sectionTitlesCache = SparseArray<Array<String>>()

    /**
     * Clearing here forces section titles and days-left captions to be rebuilt against the new
     * list on the next computeAndPrepareSection call; the other string caches survive because they
     * are keyed by their inputs.
     */
    override fun submitList(pagedList: PagedList<AvailableReferralEntity>?) {
        shortLinksCache.clear()
        sectionIdsCache.clear()
        sectionTitlesCache.clear()
        super.submitList(pagedList)
    }
}
