/*
 * Shows one advice row in a sectioned list whose summary text carries a commission value. create
 * inflates the layout, gives the mark icon an oval colored background and wires the details button
 * to the bundle screen, while bind only rewrites the summary. setCommissionInBundle stores the
 * value and forces a rebind, so the text always reflects the latest call, and before any call the
 * sentinel value shows a placeholder instead.
 */
package com.braririx.app.fragments.transfer.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.BLACK_ALPHA_030
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import com.braririx.app.utils.getString
import com.braririx.app.utils.setBackgroundCompat

class BundleAdviceSection : SingleItemSectionAdapter<BundleAdviceSection.ViewHolder>() {
    companion object {
        /**
         * Sentinel meaning no commission has been set yet; it is also the initial value of
         * commission.
         */
        private const val NO_VALUE = -1
    }

    private var commission = NO_VALUE

    fun setCommissionInBundle(commission: Int) {
        this.commission = commission
        // The rebind is what refreshes the text; without it the row would keep the previous
        // commission until it is rebound for another reason.
        notifyDataSetChanged()
    }

    override fun create(parent: ViewGroup): ViewHolder {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the list here.
        val view = View.inflate(parent.context, R.layout.view_bundle_advice, null)
        val markIconView: ImageView = view.findViewById(R.id.mark_image_view)
        val markIconDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#FEC75B"))
            shape = GradientDrawable.OVAL
        }
        markIconView.setBackgroundCompat(markIconDrawable)

        val summaryTextView: TextView = view.findViewById(R.id.summary_text_view)

        val openMoreDetailsButton: ImageButton = view.findViewById(R.id.open_image_button)
        openMoreDetailsButton.setBackgroundCompat(RippleDrawableFactory.getOval(BLACK_ALPHA_030))
        // The action does not depend on bound data, so one listener per holder serves every bind.
        openMoreDetailsButton.setOnClickListener {
            ComponentsManager.appComponent()
                .activityRouter()
                .navigateToBundleScreen()
        }

        return ViewHolder(view, summaryTextView)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bind(commission)
    }

    class ViewHolder(itemView: View, private val summaryTextView: TextView): RecyclerView.ViewHolder(itemView) {
        fun bind(commission: Int) {
            // Both branches fill the same "[commission]" token: a commission of 5 puts "5" into
            // the title, while the sentinel puts the literal "[error]".
            if (commission == NO_VALUE) {
                summaryTextView.text = getString(R.string.frg_transfer_bundle_advice_title)
                        .replace("[commission]", "[error]")
            } else {
                summaryTextView.text = getString(R.string.frg_transfer_bundle_advice_title)
                        .replace("[commission]", commission.toString())
            }
        }
    }
}
