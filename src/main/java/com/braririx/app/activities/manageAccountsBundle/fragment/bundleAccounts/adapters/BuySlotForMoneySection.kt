/*
 * Builds a single filled tile that offers a new slot for money and forwards taps to
 * onClickBuySlot, which subclasses implement. create places an inflated layout inside a frame
 * sized to the slot height. The holder then sets the price label to a fixed literal string and
 * attaches the click listener.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.common.ViewContext
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R

abstract class BuySlotForMoneySection(private val viewContext: ViewContext)
    : SingleItemSectionAdapter<BuySlotForMoneySection.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<DortezaTextView>(R.id.price_text_view)
                    .text = "\$\$\$"

            // The listener sits on root_linear_layout found inside the item, not on itemView
            // itself as in the crystals section.
            itemView.findViewById<LinearLayout>(R.id.root_linear_layout).setOnClickListener {
                onClickBuySlot()
            }
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {

        val root = FrameLayout(viewContext.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height)
            )

            // Roles are the reverse of the crystals tile: this frame only paints the solid rounded
            // background, and the inflated child below is the clickable, focusable view that
            // carries the ripple.
            isClickable = false
            isFocusable = false

            val drawable = GradientDrawable()
            drawable.setColor(Res.color(R.color.frg_bundle_account_buy_slot_color_1))
            drawable.cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            ViewCompat.setBackground(this, drawable)

            val inflatedView = viewContext.viewInflater.inflate(R.layout.view_item_buy_slot_for_money).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height)
                )

                isClickable = true
                isFocusable = true
                // Light ripple built with 0.6f and the slot corner radius, so its shape matches
                // the filled background underneath.
                ViewCompat.setBackground(this, RippleDrawableFactory.getLight(
                        0.6f,
                        Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
                ))

            }

            addView(inflatedView)
        }

        return ViewHolder(root)
    }

    abstract fun onClickBuySlot()

}
