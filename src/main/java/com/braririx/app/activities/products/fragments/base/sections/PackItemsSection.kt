package com.braririx.app.activities.products.fragments.base.sections

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app._4dpf
import com.braririx.app._8dp
import com.braririx.app.utils.typefacePath

/**
 * Lists pack rows: amount and its postfix on the left, the discount and the price on the right. A
 * tap on a pack that already has a store purchase claims it (onClickGet), any other tap buys it.
 */
abstract class PackItemsSection : SectionAdapter<PackItemsSection.ViewHolder>() {
    private val items: MutableList<PackItem> = mutableListOf()

    abstract fun onClickBuy(item: PackItem)

    abstract fun onClickGet(item: PackItem)

    fun setItems(items: List<PackItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun itemsCount(): Int = items.size

    /**
     * Item ids come from the packs, so two packs with the same id would be treated as one item.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val titleTextView = AppCompatTextView(context).apply {
            textSize = 18f
            setTextColor(Color.WHITE)
            typefacePath = "RobotoTTF/Roboto-Bold.ttf"
        }
        val subtitleTextView = AppCompatTextView(context).apply {
            textSize = 12f
            setTextColor(WHITE_ALPHA_050)
            typefacePath = "RobotoTTF/Roboto-Regular.ttf"
            setPadding(_8dp, 0, 0, 0)
        }
        val discountTextView = AppCompatTextView(context).apply {
            textSize = 12f
            setTextColor(Color.WHITE)
            typefacePath = "RobotoTTF/Roboto-Bold.ttf"
            setPadding(0, 0, _8dp, 0)
        }
        val priceTextView = AppCompatTextView(context).apply {
            textSize = 14f
            isAllCaps = true
            typefacePath = "RobotoTTF/Roboto-Bold.ttf"
        }
        val itemView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setPadding(_16dp, _16dp, _16dp, _16dp)
            ViewCompat.setBackground(this, RippleDrawableFactory.get(WHITE_ALPHA_050, _4dpf))
            addView(titleTextView)
            // Weight 1 lets the subtitle take the remaining width, which pushes the discount and
            // the price to the right edge.
            addView(subtitleTextView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(discountTextView)
            addView(priceTextView)
        }
        return ViewHolder(itemView, titleTextView, subtitleTextView, discountTextView, priceTextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.bindTo(item)
        // The listener is set again on every bind and holds that bind's item, so a recycled row
        // acts on its current pack.
        holder.itemView.setOnClickListener {
            if (item.canGet) onClickGet(item) else onClickBuy(item)
        }
    }

    class ViewHolder(itemView: View,
                     private val titleTextView: TextView,
                     private val subtitleTextView: TextView,
                     private val discountTextView: TextView,
                     private val priceTextView: TextView
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(item: PackItem) {
            titleTextView.text = item.title
            subtitleTextView.text = item.subtitle
            // A discount of 0 means none, and the badge is hidden.
            discountTextView.visibility = if (item.discount == 0) View.GONE else View.VISIBLE
            // For example, a discount of 20 shows "-20%". The text is set even while the badge is
            // hidden.
            discountTextView.text = "-" + item.discount + "%"
            // A pack with a store purchase is claimed instead of bought, so it shows the confirm
            // label instead of the price.
            if (item.canGet) {
                priceTextView.setText(R.string.frg_crystals_goods_action_confirm)
            } else {
                priceTextView.text = item.price
            }
            // Hot packs use the accent color; all others use the purchases accent.
            priceTextView.setTextColor(Res.color(if (item.hot) R.color.accent else R.color.frg_purchases_items_accent))
        }
    }
}
