/*
 * Shows a fixed-width dialog that sums up the rewards of a redeemed gift code, read from a
 * parcelable pack in the fragment's arguments. The companion create method stores the pack under a
 * single key, and the pack property reads it back on each access, so the fragment must be built
 * through create before its dialog is set up. When the dialog is set up, the inflated content gets
 * a title, a subtitle and four reward rows for crystals, karma, slots and premium days. Each row
 * is either highlighted in its own colour or dimmed to zero. Four cards get dashed outlines, and
 * the OK button closes the dialog.
 */
package com.braririx.app.activities.giftCode.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_010
import com.braririx.app.WHITE_ALPHA_015
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.WHITE_ALPHA_087
import com.braririx.app._2dp
import com.braririx.app._300dp
import com.braririx.app._4dpf
import com.braririx.app.model.giftCode.GiftCodeRewardPack
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.setSpannable
import com.braririx.app.utils.toHumanStyle
import com.braririx.app.utils.emoji.emojiString
import kotlinx.android.synthetic.main.dlg_gift_code_reward.view.*

class GiftCodeRewardDialogFragment: DialogFragment() {

    // Read again from arguments on every access; the non-null assertion throws if the fragment was
    // made without arguments, so instances should come from create.
    private val pack: GiftCodeRewardPack
        get() = arguments!!.getParcelable(PACK_ARGUMENT_KEY)

    // Runs while the dialog is being built, so the content view is in place before the dialog is
    // shown.
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(createContentView())
    }

    private fun createContentView(): View {
        return inflate(R.layout.dlg_gift_code_reward).apply {
            layoutParams = ViewGroup.LayoutParams(_300dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            title_text_view.setSpannable(emojiString(R.string.dlg_gift_code_reward_title))
            title_text_view.setTextColor(Color.WHITE)
            subtitle_text_view.setSpannable(emojiString(R.string.dlg_gift_code_reward_subtitle))
            subtitle_text_view.setTextColor(WHITE_ALPHA_087)
            // Each reward row follows one rule: an amount above zero is shown through
            // toHumanStyle(true) in the reward's own colour, with its title at half opacity; zero
            // or below shows a literal "0", with text and title dimmed to WHITE_ALPHA_030 and the
            // title alpha left alone.
            if(pack.crystalsReward.amount > 0) {
                crystals_text_view.text = "${pack.crystalsReward.amount.toHumanStyle(true)}"
                crystals_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_crystals))
                crystals_title_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_crystals))
                crystals_title_text_view.alpha = 0.5f
            } else {
                crystals_text_view.text = "0"
                crystals_text_view.setTextColor(WHITE_ALPHA_030)
                crystals_title_text_view.setTextColor(WHITE_ALPHA_030)
            }
            if(pack.karmaReward.amount > 0) {
                karma_text_view.text = "${pack.karmaReward.amount.toHumanStyle(true)}"
                karma_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_karma))
                karma_title_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_karma))
                karma_title_text_view.alpha = 0.5f
            } else {
                karma_text_view.text = "0"
                karma_text_view.setTextColor(WHITE_ALPHA_030)
                karma_title_text_view.setTextColor(WHITE_ALPHA_030)
            }
            if(pack.slotsReward.amount > 0) {
                slots_text_view.text = "${pack.slotsReward.amount.toHumanStyle(true)}"
                slots_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_slots))
                slots_title_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_slots))
                slots_title_text_view.alpha = 0.5f
            } else {
                slots_text_view.text = "0"
                slots_text_view.setTextColor(WHITE_ALPHA_030)
                slots_title_text_view.setTextColor(WHITE_ALPHA_030)
            }
            // Premium counts days: the [amount] placeholder in the pattern string is replaced by
            // the formatted day count, while the empty case uses the fixed text "0d" instead of
            // the pattern.
            if(pack.premiumReward.daysDuration > 0) {
                premium_text_view.text = getString(R.string.dlg_gift_code_reward_premium_pattern)
                    .replace("[amount]", "${pack.premiumReward.daysDuration.toHumanStyle(true)}")
                premium_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_premium))
                premium_title_text_view.setTextColor(Res.color(R.color.dlg_use_gift_code_premium))
                premium_title_text_view.alpha = 0.5f
            } else {
                premium_text_view.text = "0d"
                premium_text_view.setTextColor(WHITE_ALPHA_030)
                premium_title_text_view.setTextColor(WHITE_ALPHA_030)
            }
            // Each card gets its own drawable, since a Drawable keeps its own bounds and state,
            // and one instance shared by four views would tie them together.
            card_0_0_layout.setBackgroundCompat(createCardBackground())
            card_0_1_layout.setBackgroundCompat(createCardBackground())
            card_1_0_layout.setBackgroundCompat(createCardBackground())
            card_1_1_layout.setBackgroundCompat(createCardBackground())
            ok_image_button.setBackgroundCompat(
                DrawableFactory.buttonBackground(
                    WHITE_ALPHA_010,
                    WHITE_ALPHA_050,
                    0f,
                    WHITE_ALPHA_010
                )
            )
            ok_image_button.setOnClickListener {
                dismiss()
            }
        }
    }

    // Transparent fill with corners rounded by an accounts-slot dimension, outlined by a 2dp
    // stroke drawn as 4dp dashes with 4dp gaps.
    private fun createCardBackground(): Drawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            setStroke(_2dp, WHITE_ALPHA_015, _4dpf, _4dpf)
        }
    }

    companion object {

        private const val PACK_ARGUMENT_KEY = "pack"

        /**
         * Puts the pack in the argument bundle that pack reads from; fragment arguments are
         * restored when the fragment is recreated, so the pack stays readable after a
         * configuration change.
         */
        fun create(pack: GiftCodeRewardPack): GiftCodeRewardDialogFragment {
            return GiftCodeRewardDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PACK_ARGUMENT_KEY, pack)
                }
            }
        }
    }
}
