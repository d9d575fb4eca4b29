/*
 * Builds a single dashed-outline tile that offers a new slot for a crystal price, and calls the
 * subclass back when it is tapped. Setting price formats the number plus a tinted crystal icon
 * into formattedPrice and asks the adapter to refresh. The view holder reads that text once, when
 * create builds it, and subclasses supply onClickBuySlot.
 */
package com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.utils.toHumanStyle

import utils.text.TextMapper

abstract class BuySlotForCrystalsSection(private val viewContext: ViewContext)
    : SingleItemSectionAdapter<BuySlotForCrystalsSection.ViewHolder>() {

    /**
     * Wrapped through DrawableCompat so the tint works on every API level; this one instance is
     * appended into each formatted price.
     */
    private val crystalIcon = DrawableCompat.wrap(
            VectorDrawableCompatHelper.get(R.drawable.ic_crystal_accent_14dp)
    ).also { drawable ->
        DrawableCompat.setTint(
                drawable,
                Res.color(R.color.frg_bundle_account_buy_slot_color_1)
        )
    }

    /**
     * Stays null until price first changes from its default of 0, because the setter skips equal
     * values.
     */
    private var formattedPrice: CharSequence? = null

    var price: Int = 0
        set(value) {
            // Equal values return early, so setting the same price again neither reformats nor
            // refreshes; a price of 1200 becomes toHumanStyle's text for 1200, a space, then the
            // icon.
            if (field != value) {
                field = value
                formattedPrice = TextMapper.of(price.toHumanStyle(true))
                        .append(" ")
                        .append(crystalIcon)
                        .get()
                notifyDataSetChanged()
            }
        }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The text comes from formattedPrice at construction, so a holder shows the price that
            // was current when it was created; SPANNABLE keeps the icon span.
            itemView.findViewById<DortezaTextView>(R.id.price_text_view)
                    .setText(formattedPrice, TextView.BufferType.SPANNABLE)
            itemView.setOnClickListener {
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

            // The outer frame owns clicks and the ripple, while the inflated child below is made
            // non-clickable so taps reach this frame and the listener set in ViewHolder.
            isClickable = true
            isFocusable = true

            ViewCompat.setBackground(this, RippleDrawableFactory.getLightDefault(
                    Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
            ))

            val inflatedView = viewContext.viewInflater.inflate(R.layout.view_item_buy_slot_for_crystals).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_height)
                )
                isClickable = false
                isFocusable = false

                val drawable = GradientDrawable()
                drawable.setColor(Color.TRANSPARENT)
                drawable.cornerRadius = Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_corner_radius)
                // Dashed outline: stroke width, color, then dash length and gap, over a
                // transparent fill so the ripple behind it shows through.
                drawable.setStroke(
                        Res.dimensionInt(R.dimen.frg_bundle_accounts_slot_stroke_width),
                        Res.color(R.color.frg_bundle_account_buy_slot_color_1),
                        Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_dash_width),
                        Res.dimensionFloat(R.dimen.frg_bundle_accounts_slot_dash_gap)
                )
                ViewCompat.setBackground(this, drawable)
            }

            addView(inflatedView)
        }

        return ViewHolder(root)
    }

    abstract fun onClickBuySlot()

}
