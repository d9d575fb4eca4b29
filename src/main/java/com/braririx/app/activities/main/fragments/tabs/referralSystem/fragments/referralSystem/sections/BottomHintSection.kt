/*
 * Single-row list section that shows a tips icon beside a hint text whose placeholders are filled
 * from ReferralSystemMeta. The section starts hidden. setMeta stores the meta, shows the section
 * only while the meta is non-null and asks for a rebind. bind then passes the stored meta to the
 * ViewHolder, which rewrites the text only when it gets a new non-null value.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.sections

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.ReferralSystemMeta
import com.braririx.app._16dp

class BottomHintSection : SingleItemSectionAdapter<BottomHintSection.ViewHolder>() {
    /**
     * Stays null until setMeta receives a value; while it is null the section is hidden.
     */
    private var _meta: ReferralSystemMeta? = null

    init {
        // Starts hidden so no row appears before any meta has been supplied.
        setVisible(false)
    }

    fun setMeta(meta: ReferralSystemMeta?) {
        // The data-class equality compares all three fields, so passing an equal meta again skips
        // the visibility change and the rebind.
        if (_meta != meta) {
            _meta = meta
            setVisible(meta != null)
            notifyDataSetChanged()
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context

        val tips = AppCompatImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                bottomMargin = _16dp
                topMargin = _16dp
                leftMargin = _16dp
                rightMargin = _16dp
            }
            // The hint's ALIGN_TOP and RIGHT_OF rules refer to this id, so changing it breaks the
            // row's layout.
            id = 1
            setImageResource(R.drawable.ic_tips_white_24dp)
        }

        val hint = AppCompatTextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_TOP, 1)
                // This places the text to the right of the icon and lines up its top with the
                // icon's top.
                addRule(RelativeLayout.RIGHT_OF, 1)
                rightMargin = _16dp
                bottomMargin = _16dp
            }
            id = 2
            textSize = 12f
            includeFontPadding = false
            setPadding(0, 0, 0, 0)
            setTextColor(WHITE_ALPHA_050)
            // This sets the raw template with its placeholders still in it. bindTo replaces the
            // placeholders, including once in the ViewHolder's init.
            text = Res.string(R.string.frg_referrals_system_bottom_description)
        }

        return ViewHolder(
                RelativeLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    addView(hint)
                    addView(tips)
                },
                hint
        )
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // If _meta is null, bindTo ignores it and the text from the last bind stays.
        holder.bindTo(_meta)
    }

    class ViewHolder(itemView: View, private val titleTextView: TextView) : RecyclerView.ViewHolder(itemView) {
        private var data: ReferralSystemMeta? = null

        init {
            // The sentinel (-1, -1, -1) fills the placeholders right away with "-1" values. Any
            // real meta then differs from the stored data and triggers a rewrite.
            bindTo(ReferralSystemMeta(-1, -1, -1))
        }

        fun bindTo(meta: ReferralSystemMeta?) {
            // Null input is ignored, and a meta equal to the one already shown is skipped.
            if (data != meta && meta != null) {
                data = meta
                // Each rewrite starts from the template. For meta (30, 7, 10), "[amount]" becomes
                // "30", "[days]" becomes "7" and "[percent]" becomes "10%".
                titleTextView.text = Res.string(R.string.frg_referrals_system_bottom_description)
                        .replace("[amount]", "${meta.statisticsDaysPeriod}")
                        .replace("[days]", "${meta.activeReferralDaysPeriod}")
                        .replace("[percent]", "${meta.percentageOfIncome}" + "%")
            }
        }
    }
}
