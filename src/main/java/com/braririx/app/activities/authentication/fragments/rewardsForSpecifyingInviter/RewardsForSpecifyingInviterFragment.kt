/*
 * Shows the rewards a user earned for naming an inviter, with the inviter's name, short link and
 * avatar. The inviter data travels into the fragment as a Parcelable in its arguments Bundle:
 * putInviterInfo stores it, and _onViewCreated reads it back with getInviterInfo. The view is then
 * filled by update, after which the entrance animation runs. Tapping the avatar replays that
 * animation. The next button and the back press both rewind to the main screen.
 */
package com.braririx.app.activities.authentication.fragments.rewardsForSpecifyingInviter

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.ContextProvider
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.inflate
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app._3dpf
import com.braririx.app.base.UserBaseFragment

import kotlinx.android.synthetic.main.frag_rewards_for_specifyng_inviter_2.view.*

import utils.text.TextMapper

class RewardsForSpecifyingInviterFragment: UserBaseFragment() {
    companion object {
        @JvmStatic
        fun putInviterInfo(arguments: Bundle, info: InviterInfo): Bundle {
            // The key must match the one getInviterInfo reads. The same Bundle is returned so the
            // call can be chained.
            arguments.putParcelable("inviter_info", info)
            return arguments
        }

        @JvmStatic
        fun getInviterInfo(arguments: Bundle): InviterInfo {
            // Expects the Bundle to have passed through putInviterInfo first. Bundle.getParcelable
            // yields null when the key is absent.
            return arguments.getParcelable("inviter_info")
        }

        data class InviterInfo(
                val shortLink: String,
                val avatarURL: String,
                val name: String,
                val gottenCrystals: Int,
                val gottenKarma: Int
        ): Parcelable {
            /**
             * Reads fields in exactly the order writeToParcel writes them. Reordering either side
             * would shift every later value. The !! only holds because all three strings are
             * non-null properties when written.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(shortLink)
                parcel.writeString(avatarURL)
                parcel.writeString(name)
                parcel.writeInt(gottenCrystals)
                parcel.writeInt(gottenKarma)
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InviterInfo> = object : Parcelable.Creator<InviterInfo> {
                    override fun createFromParcel(parcel: Parcel): InviterInfo {
                        return InviterInfo(parcel)
                    }

                    override fun newArray(size: Int): Array<InviterInfo?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    override fun createView(): View {
        return inflate(R.layout.frag_rewards_for_specifyng_inviter_2)
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        // Lets the user replay the entrance animation. animate first resets every block to its
        // offset, so repeated taps restart cleanly.
        view.avatar_image_view.setOnClickListener {
            animate()
        }

        view.next_button.setBackgroundDrawable(RippleDrawableFactory.getLightDefault(_3dpf))
        view.next_button.setOnClickListener { appComponent.activityRouter().rewindToMainScreen() }
        // The arguments must already hold the inviter info, or getInviterInfo fails here. Content
        // is filled before the animation so blocks slide in with their final text.
        update(getInviterInfo(arguments!!))
        animate()
    }

    private fun update(info: InviterInfo) {
        // An empty name falls back to the short link. For example, name "" with shortLink "abc"
        // shows "abc" here and "@abc" below.
        view!!.name_text_view.text = if (TextUtils.isEmpty(info.name)) info.shortLink else info.name
        view!!.short_link_text_view.text = "@" + info.shortLink
        // The reward icon sits on the first line and the count on the second. The text is set as
        // SPANNABLE so the built text keeps its spans in the TextView.
        view!!.crystals_reward_view.setText(
                TextMapper
                        .of(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_accent_36dp))
                        .append("\n")
                        .append("${info.gottenCrystals}")
                        .get(),
                TextView.BufferType.SPANNABLE
        )
        view!!.karma_reward_view.setText(
                TextMapper
                        .of(VectorDrawableCompatHelper.get(R.drawable.ic_karma_accent_36dp))
                        .append("\n")
                        .append("${info.gottenKarma}")
                        .get(),
                TextView.BufferType.SPANNABLE
        )

        // Clearing first cancels any earlier request targeting this view before the new load
        // starts. DiskCacheStrategy.ALL caches both the source image and the circle-cropped
        // result.
        Glide.with(this).clear(view!!.avatar_image_view)
        Glide.with(this)
                .load(info.avatarURL)
                .apply(
                        RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                .circleCrop()
                )
                .into(view!!.avatar_image_view)
    }

    // Moves every block to its start offset, then slides it back in with a fade.
    private fun animate() {
        // Offsets are given in dp and converted to pixels with the display density. With density
        // 2, the header starts 200 px above its place and each lower block starts 80 px below.
        view!!.header_linear_layout.translationY = -(ContextProvider.context.resources.displayMetrics.density * 100f)
        view!!.crystals_title_text_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
        view!!.crystals_title_text_view.alpha = 0f
        view!!.karma_title_text_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
        view!!.karma_title_text_view.alpha = 0f
        view!!.crystals_reward_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
        view!!.crystals_reward_view.alpha = 0f
        view!!.karma_reward_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
        view!!.karma_reward_view.alpha = 0f
        view!!.description_text_view.translationY = ContextProvider.context.resources.displayMetrics.density * 40f
        view!!.description_text_view.alpha = 0f
        view!!.next_button_wrapper_frame_layout.translationY = ContextProvider.context.resources.displayMetrics.density * 60f
        // The button starts at 0.3 alpha rather than 0, so it is faintly visible from the first
        // frame.
        view!!.next_button_wrapper_frame_layout.alpha = 0.3f
        view!!.header_linear_layout
                .animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()
        // The start times are staggered: titles begin at once, rewards at 100 ms, the description
        // at 140 ms and the button at 180 ms. Each slides over 250–300 ms with deceleration.
        view!!.crystals_title_text_view.animateAsRewardTitle()
        view!!.crystals_reward_view.animateAsReward()
        view!!.karma_title_text_view.animateAsRewardTitle()
        view!!.karma_reward_view.animateAsReward()
        view!!.next_button_wrapper_frame_layout
                .animate()
                .setStartDelay(180)
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .start()
        view!!.description_text_view
                .animate()
                .setStartDelay(140)
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .start()
    }

    /**
     * Sets no start delay, so reward titles lead the sequence.
     */
    private fun View.animateAsRewardTitle() {
        animate()
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1f)
                .translationY(0f)
                .start()
    }

    /**
     * The 100 ms delay lets the reward values follow just behind their titles.
     */
    private fun View.animateAsReward() {
        animate()
                .setStartDelay(100)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1f)
                .translationY(0f)
                .start()
    }

    /**
     * Back goes to the same main-screen rewind as the next button, and the method reports true to
     * its caller.
     */
    override fun onBackPressed(): Boolean {
        appComponent.activityRouter().rewindToMainScreen()
        return true
    }
}
