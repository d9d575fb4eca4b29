/*
 * Shows accounts as RecyclerView section rows, each an avatar above an "@shortLink" label, with
 * the current account outlined by a brighter stroke than the others. setItems replaces the whole
 * list, and setCurrent records the selected account and refreshes only the rows whose highlight
 * changes. Each view holder keeps the account and current flag from its last bind, and its touch
 * and click handlers read them. A short tap on a non-current slot calls swap, and holding the
 * avatar past the long-press timeout calls delete. Subclasses decide what swap and delete do.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA
import com.braririx.app._4dp
import com.braririx.app._64dp
import com.braririx.app._8dp
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.context
import com.braririx.app.utils.of255
import com.braririx.util.ColorMapper

abstract class AuthorizedSlotsAdapter constructor(private val viewContext: ViewContext):
        SectionAdapter<AuthorizedSlotsAdapter.SlotViewHolder>() {

    /**
     * Backing list owned by the adapter; setItems copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private val items: MutableList<AccountInfo> = ArrayList()
    /**
     * Compared by id when binding and in setCurrent; while null, no real row is highlighted.
     */
    private var current: AccountInfo? = null

    private val avatarPlaceholderDrawable = GradientDrawable()
    /**
     * Corner radius in pixels from screen density, e.g. density 2.0 gives 10 * 2.0 = 20 px.
     */
    private val avatarCornerRadius: Int by lazy {
        (10 * ContextProvider.context.resources.displayMetrics.density).toInt()
    }

    /**
     * These two drawables are single instances assigned to every bound row's inner layout; they
     * differ only in stroke alpha, 0.15 versus 0.6.
     */
    private val background: GradientDrawable
    private val selectedBackground: GradientDrawable

    init {
        background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            setStroke(Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_stroke_width), WHITE_ALPHA[0.15f])
        }

        selectedBackground = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            setStroke(Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_stroke_width), ColorMapper.alpha(Color.WHITE, 0.6f))
        }

        avatarPlaceholderDrawable.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 0.3f.of255()))
        avatarPlaceholderDrawable.cornerRadius = avatarCornerRadius.toFloat()
    }

    override fun itemsCount(): Int {
        return items.size
    }

    /**
     * Builds the row in code: an outer clickable FrameLayout carries the ripple, and an inner
     * vertical LinearLayout holds the avatar and name and later receives the outline background in
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val context = viewContext.context

        val slot = LinearLayout(context)
        slot.apply {
            // The inner layout takes no clicks, so taps outside the avatar fall to the outer
            // FrameLayout's click listener.
            isClickable = false
            isFocusable = false
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height))
        }

        val avatarImageView = ProfileImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(_64dp, _64dp)
            setBorderColor(Color.WHITE)
            setBorderWidth(1f)
            setProfileStubTextTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
            setProfileStubTextColor(Color.WHITE)
            setProfileStubTextSize(24f)
        }

        val nameTextView = AppCompatTextView(context).apply {
            setPadding(_4dp, _8dp, _4dp, 0)
            setTextColor(ColorMapper.alpha(Color.WHITE, 0.5f))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            gravity = Gravity.CENTER
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
        }

        slot.apply {
            addView(avatarImageView)
            addView(nameTextView)
        }

        val backgroundDrawable: Drawable = RippleDrawableFactory.getLightDefault(Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius))

        val view = FrameLayout(context).apply {
            isClickable = true
            isFocusable = true
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height))
            addView(slot)
        }

        ViewCompat.setBackground(view, backgroundDrawable)
        return SlotViewHolder(view, slot, avatarImageView, nameTextView)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Elvis binds tighter than ==, so this is id == (current?.id ?: -1L); with no current
        // account a row is highlighted only if its id is -1.
        holder.bind(items[position], items[position].id == current?.id ?: -1L)
    }

    /**
     * Clears and refills the list, then redraws every row, so no row keeps stale data or
     * highlight.
     */
    fun setItems(items: List<AccountInfo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The new selection's row is redrawn with the outline and the old one's without it; rebinding
     * in bind swaps the background.
     */
    fun setCurrent(current: AccountInfo) {
        // Uses equals, not id, so a different object with the same id still goes on and refreshes
        // its row.
        if(this.current == current) return
        val oldIndex = if (this.current == null) -1 else items.indexOfFirst { it.id == this.current!!.id }
        this.current = current
        val newIndex = items.indexOfFirst { it.id == current.id }

        // Same index happens when the new object has the old one's id, so that one row is
        // refreshed once; a value of -1 means the account is not in the list and nothing is
        // refreshed.
        if (newIndex == oldIndex) {
            if (newIndex >= 0) notifyItemChanged(newIndex)
        } else {
            if(oldIndex >= 0) notifyItemChanged(oldIndex)
            if(newIndex >= 0) notifyItemChanged(newIndex)
        }
    }

    private fun inflate(resource: Int) = viewContext.viewInflater.inflate(resource)

    /**
     * Called when a non-current slot is tapped.
     */
    abstract fun swap(account: AccountInfo)

    /**
     * Called after a long press on the avatar; current tells whether the account was the
     * highlighted one.
     */
    abstract fun delete(account: AccountInfo, current: Boolean)

    inner class SlotViewHolder(
            itemView: View,
            private val rootLayout: ViewGroup,
            val avatarImageView: ProfileImageView,
            private val nameTextView: TextView)
        : RecyclerView.ViewHolder(itemView) {
        // Starts null so the first bind always differs and sets a background.
        var current: Boolean? = null
        var data: AccountInfo? = null

        init {

            // A short tap on the avatar switches to the account, a long press deletes it
            val handler: Handler = Handler(Looper.getMainLooper())
            // Set by pressed and cleared at the end of released.
            var isMovementCompriseX = false
            var touchPressedTime = 0L

            // Runs on the main looper after the long-press timeout unless released removes it
            // first; it only deletes if the holder is still bound to a position.
            val longClickAction = Runnable {
                if(data != null && current != null && adapterPosition != RecyclerView.NO_POSITION) delete(data!!, current!!)
            }

            fun pressed() {
                isMovementCompriseX = true
                touchPressedTime = System.currentTimeMillis()

                avatarImageView.animation?.cancel()
                // Shrinks the avatar to 85% over 120 ms as press feedback; released scales it
                // back.
                avatarImageView.animate().setDuration(120).scaleX(0.85f).scaleY(0.85f).setInterpolator(DecelerateInterpolator()).start()
            }

            fun released(isCanceled: Boolean) {
                avatarImageView.animation?.cancel()
                avatarImageView.animate().setDuration(120).scaleX(1f).scaleY(1f).setInterpolator(DecelerateInterpolator()).start()

                val isPointerInside = !isCanceled
                // A swap needs an uncanceled release before the long-press timeout, e.g. with a
                // 500 ms timeout, lifting at 300 ms swaps, while at 600 ms the delayed delete has
                // already run and no swap follows.
                if((!isMovementCompriseX || System.currentTimeMillis() - touchPressedTime < ViewConfiguration.getLongPressTimeout()) && isPointerInside) {
                    val info = data ?: return
                    val isCurrent = current ?: return
                    if (!isCurrent && adapterPosition != RecyclerView.NO_POSITION) {
                        swap(info)
                    }
                }
                // Removes a pending delete so a short tap does not also delete the account.
                handler.removeCallbacks(longClickAction)
                isMovementCompriseX = false
            }

            // Returning true on DOWN keeps later events of the gesture coming to this listener; UP
            // and the cancel-like actions end the press.
            avatarImageView.setOnTouchListener { _, event ->
                val action = event.action
                when(action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressed()
                        // Schedules the delete for the same timeout the release check compares
                        // against.
                        handler.postDelayed(longClickAction, ViewConfiguration.getLongPressTimeout().toLong())
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> { return@setOnTouchListener true }
                    MotionEvent.ACTION_UP                   -> { released(false);  return@setOnTouchListener false }
                    MotionEvent.ACTION_CANCEL               -> { released(true);  return@setOnTouchListener false }
                    MotionEvent.ACTION_OUTSIDE              -> { released(true);  return@setOnTouchListener false }
                    MotionEvent.ACTION_HOVER_EXIT           -> { released(true);  return@setOnTouchListener false }
                    else                                    -> { return@setOnTouchListener true }
                }
            }

            // Tapping the slot outside the avatar also swaps, and likewise only for a row that is
            // not current.
            itemView.setOnClickListener {
                if (current != null && !current!! && adapterPosition != RecyclerView.NO_POSITION) {
                    if(data != null) swap(data!!)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: AccountInfo, current: Boolean) {
            this.data = data
            // The background is reassigned only when the highlight flag changes between binds.
            if(this.current != current) {
                this.current = current
                if(current) rootLayout.background = selectedBackground
                else rootLayout.background = background
            }

            nameTextView.text = "@${data.shortLink}"
            // The stub color follows the row position, so the same account may get another color
            // after the list changes.
            avatarImageView.setProfileStubColorIndex(adapterPosition)
            // The stub shows the first character of shortLink, uppercased, until the image loads.
            avatarImageView.profileInitials = "${data.shortLink[0].toUpperCase()}"
            // Clears any earlier request on this recycled view so the previous account's avatar
            // cannot land on the new row.
            Glide.with(context).clear(avatarImageView)
            Glide.with(context)
                    .load(data.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .circleCrop()
                    )
                    .into(avatarImageView)
        }
    }
}
