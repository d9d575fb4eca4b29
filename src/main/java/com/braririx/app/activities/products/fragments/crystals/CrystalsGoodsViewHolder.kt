/*
 * Shows one crystals product as a list row and sends taps on it to buy or claim handlers that a
 * subclass supplies. The constructor sets up the click listener and tints the crystal icon and
 * both price labels once for the life of the holder. bindTo keeps the product and redraws the row
 * only when it differs from the one already held, filling in the amount, discount badge, price and
 * description. The discount picks between two layouts: with a discount, priceTextView1 is shown
 * and the right frame is coloured; without one, priceTextView2 is shown and the frame has no
 * colour.
 */
package com.braririx.app.activities.products.fragments.crystals

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.model.ServerCrystalsProductItem
import com.braririx.app._16dp
import com.braririx.app._8dp
import com.braririx.app.utils.getTheme

abstract class CrystalsGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        itemView.findViewById<RelativeLayout>(R.id.root_relative_layout).setOnClickListener {
            // adapterPosition is NO_POSITION while the holder is detached or its item is being
            // removed, so taps in that window are ignored; data stays null until the first bindTo,
            // so such taps do nothing either.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                data?.let {
                    // A product that already has a store purchase is claimed instead of bought again
                    if (it.playMarketPurchase == null) {
                        onClickBuy(it)
                    } else {
                        onClickGet(it)
                    }
                }
            }
        }

        itemView.apply {
            // Wrapping the drawable lets DrawableCompat.setTint tint it on older API levels as
            // well.
            val crystalDrawable = DrawableCompat.wrap(
                    VectorDrawableCompatHelper.get(R.drawable.ic_crystal_accent_48, this@CrystalsGoodsViewHolder.getTheme(), true))

            DrawableCompat.setTint(crystalDrawable, Res.color(R.color.amber_700))

            findViewById<DortezaTextView>(R.id.pointsCountTextView).setCompoundDrawablesWithIntrinsicBounds(
                    crystalDrawable, null, null, null)

            findViewById<DortezaTextView>(R.id.priceTextView1).setTextColor(Res.color(R.color.amber_700))
            findViewById<DortezaTextView>(R.id.priceTextView2).setTextColor(Res.color(R.color.amber_700))
        }
    }

    /**
     * Subclasses decide what buying and claiming do; this class only chooses between the two by
     * checking playMarketPurchase.
     */
    abstract fun onClickBuy(item: Product<ServerCrystalsProductItem>)

    abstract fun onClickGet(item: Product<ServerCrystalsProductItem>)

    /**
     * Holds the last bound product. bindTo compares against it to skip redraws, and the click
     * listener reads it.
     */
    private var data: Product<ServerCrystalsProductItem>? = null

    fun bindTo(data: Product<ServerCrystalsProductItem>) {
        var isNewDataObject = false
        // != calls equals, so a product equal to the one already held leaves every view untouched,
        // even when it is a different instance.
        if (this.data != data) {
            this.data = data
            isNewDataObject = true
        }

        if (isNewDataObject) {
            updatePointsCountOnView(data)
            updateTakeOffOnView(data)
            updatePriceOnView(data)
            updateDescriptionOnView(data)
        }
    }

    private fun updateTakeOffOnView(data: Product<ServerCrystalsProductItem>) {
        // A discount of 0 means no badge. For example, a discount of 15 shows the badge text
        // "-15%".
        if (data.serverProduct.discount == 0) {
            invalidateState(data, false)

            itemView.findViewById<DortezaTextView>(R.id.takeOffTextView).visibility = View.GONE
        } else {
            invalidateState(data, true)

            if (discountIsNumber(data.serverProduct.discount)) {
                itemView.findViewById<DortezaTextView>(R.id.takeOffTextView).text = String.format("-%s", data.serverProduct.discount) + "%"
            } else {
                itemView.findViewById<DortezaTextView>(R.id.takeOffTextView).text = "-" + data.serverProduct.discount + "%"
            }

            itemView.findViewById<DortezaTextView>(R.id.takeOffTextView).visibility = View.VISIBLE
        }
    }

    /**
     * Switches between the discounted layout and the plain layout. The discounted layout narrows
     * the right padding of the points label to 8dp to make room for the coloured right frame. The
     * plain layout shows the bottom space only when there is a description.
     */
    private fun invalidateState(data: Product<ServerCrystalsProductItem>, isTakeOffExists: Boolean) {
        if (isTakeOffExists) {
            itemView.findViewById<DortezaTextView>(R.id.priceTextView1).visibility = View.VISIBLE
            itemView.findViewById<DortezaTextView>(R.id.priceTextView2).visibility = View.GONE
            itemView.findViewById<Space>(R.id.descriptionBottomSpace).visibility = View.VISIBLE

            if (data.serverProduct.discount == 0) {
                itemView.findViewById<Space>(R.id.descriptionTopSpace).visibility = View.GONE
            } else {
                itemView.findViewById<Space>(R.id.descriptionTopSpace).visibility = View.VISIBLE
            }

            itemView.findViewById<DortezaTextView>(R.id.pointsCountTextView).setPadding(
                    _16dp, _16dp, _8dp, _16dp)

            // Hot products get the accent colour behind the price, and other discounted products
            // get amber.
            if (data.serverProduct.hot) {
                itemView.findViewById<FrameLayout>(R.id.rightFrameLayout).setBackgroundColor(Res.color(R.color.accent))
            } else {
                itemView.findViewById<FrameLayout>(R.id.rightFrameLayout).setBackgroundColor(Res.color(R.color.amber_700))
            }
        } else {
            itemView.findViewById<DortezaTextView>(R.id.priceTextView1).visibility = View.GONE
            itemView.findViewById<DortezaTextView>(R.id.priceTextView2).visibility = View.VISIBLE
            itemView.findViewById<Space>(R.id.descriptionTopSpace).visibility = View.GONE

            if (TextUtils.isEmpty(data.serverProduct.description)) {
                itemView.findViewById<Space>(R.id.descriptionBottomSpace).visibility = View.GONE
            } else {
                itemView.findViewById<Space>(R.id.descriptionBottomSpace).visibility = View.VISIBLE
            }

            itemView.findViewById<DortezaTextView>(R.id.pointsCountTextView).setPadding(
                    _16dp, _16dp, _16dp, _16dp)

            // A colour of 0 is fully transparent. This clears any colour left behind when this
            // recycled holder last showed a discounted product.
            itemView.findViewById<FrameLayout>(R.id.rightFrameLayout).setBackgroundColor(0)
        }
    }

    private fun updatePointsCountOnView(data: Product<ServerCrystalsProductItem>) {
        // For example, an amount of 100 shows as "x100".
        itemView.findViewById<DortezaTextView>(R.id.pointsCountTextView).text = String.format("x%s", data.serverProduct.amount)
    }

    private fun updatePriceOnView(data: Product<ServerCrystalsProductItem>) {
        // A product with an existing store purchase shows the confirm string instead of its price.
        // This matches the click listener, which calls onClickGet for such a product.
        if (data.playMarketPurchase == null) {
            itemView.findViewById<DortezaTextView>(R.id.priceTextView1).text = data.sku.price
            itemView.findViewById<DortezaTextView>(R.id.priceTextView2).text = data.sku.price
        } else {
            itemView.findViewById<DortezaTextView>(R.id.priceTextView1).setText(R.string.frg_crystals_goods_action_confirm)
            itemView.findViewById<DortezaTextView>(R.id.priceTextView2).setText(R.string.frg_crystals_goods_action_confirm)
        }
    }

    private fun updateDescriptionOnView(data: Product<ServerCrystalsProductItem>) {
        val description = data.serverProduct.description

        if (!TextUtils.isEmpty(description)) {
            itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).visibility = View.VISIBLE
            itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).setText(
                    Html.fromHtml(description), TextView.BufferType.SPANNABLE)

            // One-line descriptions are centred, and longer ones are aligned to the start.
            if (itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).lineCount == 1) {
                itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).gravity = Gravity.CENTER
            } else {
                itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).gravity = Gravity.START
            }
        } else {
            itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).visibility = View.GONE
            // The text is cleared so that a recycled holder keeps no earlier description.
            itemView.findViewById<DortezaTextView>(R.id.descriptionTextView).text = ""
        }
    }

    private fun discountIsNumber(number: Int): Boolean {
        return try {
            val numberAsString = "" + number
            val discountAsNumber = Integer.parseInt(numberAsString)
            TextUtils.equals(numberAsString, discountAsNumber.toString())
        } catch (e: Exception) {
            false
        }
    }
}
