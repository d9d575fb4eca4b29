/*
 * Builds the single row that shows a referral code with copy and share buttons. The RelativeLayout
 * is laid out from right to left: the share button sits on the right edge, the copy button to its
 * left, and the code text fills the space left of the copy button. Button clicks only call the
 * copyReferralCode and shareReferralCode callbacks passed to the constructor. The code string is
 * fixed when the row is created.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app._16dp
import com.braririx.app._24dpf
import com.braririx.app._48dp
import com.braririx.app._8dp
import com.braririx.util.ColorMapper

import utils.text.TextMapper

class InviteSection(private val referralCode: String,
                    private val copyReferralCode: () -> Unit,
                    private val shareReferralCode: () -> Unit) : SingleItemSectionAdapter<RecyclerView.ViewHolder>() {
    /**
     * Creates the section's one view. Nothing is bound to it later, so the row always shows the
     * referral code given at construction.
     */
    override fun create(parent: ViewGroup): ViewHolder {
        val ctx = parent.context

        val container = RelativeLayout(ctx).apply {
            setPadding(_16dp, _8dp, _16dp, _8dp)
            id = 1
            addView(AppCompatImageButton(ctx).apply {
                // The LEFT_OF rules below refer to ids 2 and 3, so these ids must stay distinct
                // within this layout.
                id = 2
                layoutParams = RelativeLayout.LayoutParams(_48dp, _48dp).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
                setOnClickListener {
                    shareReferralCode()
                }
                setImageDrawable(VectorDrawableCompatHelper.get(R.drawable.ic_share_white_24dp))
                ViewCompat.setBackground(this, RippleDrawableFactory.getLightDefault(_24dpf))
            })
            addView(AppCompatImageButton(ctx).apply {
                id = 3
                layoutParams = RelativeLayout.LayoutParams(_48dp, _48dp).apply {
                    // Anchors the copy button directly left of the share button through the share
                    // button's id 2.
                    addRule(RelativeLayout.LEFT_OF, 2)
                }
                setOnClickListener {
                    copyReferralCode()
                }
                setImageDrawable(VectorDrawableCompatHelper.get(R.drawable.ic_copy_white_24dp))
                ViewCompat.setBackground(this, RippleDrawableFactory.getLightDefault(_24dpf))
            })
            addView(AppCompatTextView(ctx).apply {
                id = 4
                // The title is white at half alpha, followed by a space and then the code in bold,
                // full white, all as one styled text.
                text = TextMapper.of(Res.string(R.string.frg_referrals_system_referral_code_title) + " ")
                    .color(ColorMapper.alpha(Color.WHITE, 0.5f))
                    .append(
                        TextMapper.of("$referralCode")
                            .typeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf"))
                            .color(Color.WHITE)
                            .get()
                    )
                    .get()
                setPadding(0, 0, _16dp, 0)
                isSingleLine = true
                setTextColor(Color.WHITE)
                textSize = 14f
                // Ellipsizing at the start keeps the end of the text visible when the title and
                // code overflow one line, and the end is where the code sits.
                ellipsize = TextUtils.TruncateAt.START
                // MATCH_PARENT combined with LEFT_OF 3 stretches the text from the left padding up
                // to the copy button. CENTER_VERTICAL lines it up with the 48dp buttons.
                layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.LEFT_OF, 3)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            })
        }

        return ViewHolder(container)
    }

    /**
     * A plain holder, since the view never needs binding after it is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
