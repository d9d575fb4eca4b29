/*
 * Builds and binds the single header item of the premium goods list: an avatar with a premium
 * badge above a title and a subtitle. The section holds the current PremiumStatus and asks for a
 * rebind only when that status changes. The holder, in turn, redraws only when the status differs
 * from the one it last showed. It then chooses between the default and the premium texts and
 * reloads the avatar with Glide.
 */
package com.braririx.app.activities.products.fragments.premium.sections

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.PremiumStyle
import com.torbelia.materialviews.ProfileImageView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app._2dp
import com.braririx.app.R
import com.braririx.app.utils.context
import com.braririx.app.utils.typefacePath

private const val DEFAULT_FONT_BOLD_PATH = "RobotoTTF/Roboto-Bold.ttf"
private const val DEFAULT_FONT_MEDIUM_PATH = "RobotoTTF/Roboto-Medium.ttf"

class PremiumStatusSection: SingleItemSectionAdapter<PremiumStatusSection.ViewHolder>() {
    /**
     * Data-class equality compares all five fields, so setting an equal status skips
     * notifyDataSetChanged.
     */
    var data: PremiumStatus =
        PremiumStatus.STUB
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val profileImageView = ProfileImageView(context)
        // Sizes are dp values scaled by display density; at density 2.0 the avatar is 200 by 240
        // pixels.
        profileImageView.layoutParams = LinearLayout.LayoutParams(
                (100 * ContextProvider.context.resources.displayMetrics.density).toInt(),
                (120 * ContextProvider.context.resources.displayMetrics.density).toInt()
        )

        profileImageView.setBorderWidth(2)
        profileImageView.setBorderColor(WHITE_ALPHA_050)
        profileImageView.setPadding(_2dp, _2dp, _2dp, _2dp)

        profileImageView.setProfileStubTextColor(Color.WHITE)
        profileImageView.setProfileStubTextTypeface(TypefaceHelper.getTypeface(DEFAULT_FONT_BOLD_PATH)!!)
        profileImageView.setProfileStubTextSize(18.0f)
        profileImageView.setProfileStubEnabled(true)

        profileImageView.setPremiumStyle(PremiumStyle(
                Color.parseColor("#FAD961"),
                Color.parseColor("#F76B1C"),
                VectorDrawableCompatHelper[R.drawable.ic_premium_badge]
        ))

        val titleTextView = AppCompatTextView(context)
        with(titleTextView) {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(_16dp, 0, _16dp, 0)
            typefacePath = DEFAULT_FONT_BOLD_PATH
        }

        val subtitleTextView = AppCompatTextView(context)
        with(subtitleTextView) {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(WHITE_ALPHA_050)
            setPadding(_16dp, 0, _16dp, 0)
            typefacePath = DEFAULT_FONT_MEDIUM_PATH
        }

        val wrapper = LinearLayout(context)
        with(wrapper) {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(profileImageView)
            addView(titleTextView)
            addView(subtitleTextView)

            // The wrapper fills the width and takes its height from a dimension resource, so the
            // header height is set in resources.
            val height = Res.dimensionInt(R.dimen.frg_purchases_header_height)
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            )
        }

        val vh = ViewHolder(wrapper, titleTextView, subtitleTextView, profileImageView)
        // A fresh holder caches STUB, and bindTo skips a status equal to that cache. The default
        // texts must therefore be set here, or a header bound with STUB would show no text.
        vh.setDefaultState()
        return vh
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bindTo(data)
    }

    class ViewHolder(itemView: View,
                     private val titleTextView: TextView,
                     private val subtitleTextView: TextView,
                     private val profileImageView: ProfileImageView)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * Suffixes are picked by remainsDays modulo their count in setPremiumState.
         */
        private val daysPostfix = context.resources.getStringArray(R.array.days_postfix)
        /**
         * The last status drawn by this holder; bindTo compares against it to avoid redundant
         * redraws and image reloads.
         */
        private var data: PremiumStatus =
            PremiumStatus.STUB

        fun bindTo(data: PremiumStatus) {
            if (this.data != data) {
                this.data = data
                if (data.hasPremium) {
                    setPremiumState(data.remainsDays)
                } else {
                    setDefaultState()
                }
                // Takes the first character of shortLink, so any status that reaches this line
                // needs a non-empty shortLink, or this throws StringIndexOutOfBoundsException.
                profileImageView.profileInitials = data.shortLink[0].toUpperCase().toString()
                // Long.toInt keeps only the low 32 bits of id, so ids that differ only above those
                // bits get the same stub color index.
                profileImageView.setProfileStubColorIndex(data.id.toInt())
                // Clearing first cancels any load still pending for this view before the new
                // avatar request starts.
                Glide.with(context).clear(profileImageView)
                Glide.with(context)
                    .load(data.avatarURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.circleCropTransform())
                    .into(profileImageView)
            }
        }

        /**
         * Resets both texts and their colors, since a holder switching back from premium must undo
         * the accent subtitle color.
         */
        fun setDefaultState() {
            titleTextView.setText(R.string.frg_premium_goods_default_status_item_title)
            titleTextView.setTextColor(Color.WHITE)
            subtitleTextView.setText(R.string.frg_premium_goods_default_status_item_subtitle)
            subtitleTextView.setTextColor(WHITE_ALPHA_050)
            profileImageView.setPremium(false)
        }

        private fun setPremiumState(remainsDays: Int) {
            titleTextView.setText(R.string.frg_premium_goods_premium_status_item_title)
            titleTextView.setTextColor(Color.WHITE)
            // Example: remainsDays 5 with a three-entry array fills [amount] with "5" and [days]
            // with entry 5 % 3 = 2. The PremiumStatus check keeps remainsDays positive here, so
            // the index is never negative.
            subtitleTextView.text = Res.string(R.string.frg_premium_goods_premium_status_item_subtitle_pattern)
                    .replace("[amount]", remainsDays.toString())
                    .replace("[days]", daysPostfix[remainsDays % daysPostfix.size])
            subtitleTextView.setTextColor(Res.color(R.color.frg_purchases_items_accent_dark))
            profileImageView.setPremium(true)
        }
    }
}
