/*
 * Shows a list of accounts as recycler rows, each with an @-prefixed handle, an avatar and an
 * action button that starts reauthentication. Subclasses implement reauthenticate, and every
 * holder built in onCreateViewHolder sends its button clicks to it. A row's look comes from a
 * status provider looked up by account id. Binding redraws a row when it is recycled, and
 * setAccountReauthStatusProvider redraws the rows already on screen. That second path needs the
 * RecyclerView captured on attach, so a provider set before attachment only shows on later binds.
 */
package com.braririx.app.activities.reauth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.ProfileImageView
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.BLACK_ALPHA_050
import com.braririx.app.R
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.utils.tinted

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

abstract class AccountsAdapter(
        val viewContext: ViewContext,
        val activity: ReauthActivity
): RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    /**
     * The adapter's own list: setItems clears it and copies the given elements in, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    private val items: ArrayList<AccountInfo> = ArrayList()
    /**
     * Until a real provider is set, every id reports DEFAULT, so each row shows the enabled retry
     * button.
     */
    private var accountReauthStatusProvider: (Long) -> AccountReauthStatus = {
        AccountReauthStatus.DEFAULT
    }

    abstract fun reauthenticate(info: AccountInfo)

    override fun getItemCount(): Int = items.size

    /**
     * Stays null until onAttachedToRecyclerView runs, and while it is null forRecyclerView does
     * nothing.
     */
    private var recyclerView: RecyclerView? = null

    private inline fun forRecyclerView(block: RecyclerView.() -> Unit) = recyclerView?.let(block)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val shadow = GradientDrawable().apply {
            setColor(BLACK_ALPHA_050)
            shape = GradientDrawable.OVAL
        }

        val view = viewContext.viewInflater.inflate(R.layout.view_item_reauth_account)
        view.setBackgroundColor(Color.WHITE)
        // The avatar shadow is a translucent black oval, and only onDefaultState's error branch
        // makes it visible.
        ViewCompat.setBackground(view.findViewById<ImageView>(R.id.avatar_shadow_image_view), shadow)
        // The anonymous holder forwards its abstract reauthenticate to the adapter's, so
        // subclasses override only the adapter method.
        return object : AccountViewHolder(view, activity) {
            override fun reauthenticate(info: AccountInfo) {
                this@AccountsAdapter.reauthenticate(info)
            }
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        // bind must come first, because updateState does nothing while the holder's info is null.
        holder.bind(items[position])
        holder.updateState()
    }

    fun setItems(items: List<AccountInfo>) {
        this.items.clear()
        this.items.addAll(items)
        // A full refresh, because the whole list may differ from the previous one.
        notifyDataSetChanged()
    }

    fun setAccountReauthStatusProvider(provider: (Long) -> AccountReauthStatus) {
        accountReauthStatusProvider = provider

        // Refresh the state of every currently attached holder
        forRecyclerView {
            // The code walks the RecyclerView's children; each child must belong to an
            // AccountViewHolder, because a null or foreign holder makes the cast throw.
            this as ViewGroup
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val viewHolder = findContainingViewHolder(child) as AccountViewHolder
                viewHolder.updateState()
            }
        }
    }

    abstract inner class AccountViewHolder(
            itemView: View,
            private val activity: ReauthActivity
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * A light translucent oval, used only behind the completed check mark; lazy, so each
         * holder builds it on first use.
         */
        private val background1 by lazy {
            GradientDrawable().apply {
                setColor(BLACK_ALPHA_010)
                shape = GradientDrawable.OVAL
            }
        }

        /**
         * A blue oval, shared by the progress and default states.
         */
        private val background2 by lazy {
            GradientDrawable().apply {
                setColor(Res.color(R.color.blue_400))
                shape = GradientDrawable.OVAL
            }
        }

        abstract fun reauthenticate(info: AccountInfo)

        /**
         * The account last bound here; the click listener and updateState read it, so a click
         * before any bind is ignored.
         */
        private var info: AccountInfo? = null

        init {
            itemView.findViewById<ProfileImageView>(R.id.avatarImageView).setBorderDisabled(true)
            itemView.findViewById<ProfileImageView>(R.id.avatarImageView).setBorderWidth(0)
            itemView.findViewById<ImageButton>(R.id.action_image_button).setOnClickListener {
                info?.let { info ->
                    reauthenticate(info)
                }
            }
        }

        fun updateState() {
            info?.let {
                // For example, PROGRESS hides the icon and shows the spinner, SUCCESS shows a
                // disabled check, and FAILURE calls onDefaultState without withError, so the
                // shadow stays hidden.
                when (accountReauthStatusProvider.invoke(it.id)) {
                    AccountReauthStatus.PROGRESS -> onProgressState()
                    AccountReauthStatus.SUCCESS -> onCompleteState()
                    AccountReauthStatus.DEFAULT -> onDefaultState()
                    AccountReauthStatus.FAILURE -> onDefaultState()
                }
            }
        }

        /**
         * The button is disabled with no icon while the spinner runs over the blue oval.
         */
        private fun onProgressState() {
            itemView.findViewById<ImageButton>(R.id.action_image_button).setImageDrawable(null)
            itemView.findViewById<ImageButton>(R.id.action_image_button).isEnabled = false
            ViewCompat.setBackground(itemView.findViewById<ImageButton>(R.id.action_image_button), background2)
            itemView.findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.avatar_shadow_image_view).visibility = View.GONE
        }

        /**
         * A black-tinted check on the light oval, still disabled so the account cannot be
         * reauthenticated again.
         */
        private fun onCompleteState() {
            itemView.findViewById<ImageButton>(R.id.action_image_button).setImageDrawable(VectorDrawableCompatHelper.get(R.drawable.ic_done_white_24dp).tinted(Color.BLACK))
            itemView.findViewById<ImageButton>(R.id.action_image_button).isEnabled = false
            ViewCompat.setBackground(itemView.findViewById<ImageButton>(R.id.action_image_button), background1)
            itemView.findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.avatar_shadow_image_view).visibility = View.GONE
        }

        /**
         * The button is enabled with the renew icon; withError only decides whether the avatar
         * shadow is visible.
         */
        private fun onDefaultState(withError: Boolean = false) {
            itemView.findViewById<ImageButton>(R.id.action_image_button).setImageDrawable(VectorDrawableCompatHelper.get(R.drawable.ic_autorenew_white_24dp))
            itemView.findViewById<ImageButton>(R.id.action_image_button).isEnabled = true
            ViewCompat.setBackground(itemView.findViewById<ImageButton>(R.id.action_image_button), background2)
            itemView.findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
            if (withError) {
                itemView.findViewById<ImageView>(R.id.avatar_shadow_image_view).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.avatar_shadow_image_view).visibility = View.GONE
            }
        }

        fun bind(info: AccountInfo) {
            this.info = info
            // shortLink must be non-empty, because its first character becomes the avatar initials
            // two lines below.
            itemView.findViewById<DortezaTextView>(R.id.titleTextView).text = ("@" + info.shortLink)
            // The stub colour follows the adapter position at bind time, so the same account can
            // get another colour after the list moves.
            itemView.findViewById<ProfileImageView>(R.id.avatarImageView).setProfileStubColorIndex(adapterPosition)
            itemView.findViewById<ProfileImageView>(R.id.avatarImageView).profileInitials = info.shortLink[0].toUpperCase().toString()
            val rm = Glide.with(activity)
            // Clearing any earlier load on this recycled view stops a previous account's avatar
            // from arriving late; accounts without an avatar keep the initials stub.
            rm.clear(itemView.findViewById<ProfileImageView>(R.id.avatarImageView))
            if (info.hasAvatar) {
                // The avatar is circle-cropped, faded in and disk-cached as both the source and
                // the transformed image.
                Glide.with(activity).load(info.avatarURL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(itemView.findViewById<ProfileImageView>(R.id.avatarImageView))
            }
        }
    }
}
