package com.braririx.app.activities.products.fragments.crystals

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braririx.app.R
import com.braririx.app.billing.model.Product
import com.braririx.app.billing.server.model.ServerCrystalsProductItem

/**
 * Lists crystals products, one CrystalsGoodsViewHolder row each. Subclasses decide what buying or
 * claiming does.
 */
abstract class CrystalsGoodsAdapter : RecyclerView.Adapter<CrystalsGoodsViewHolder>() {
    /**
     * Backing list for the rows. Only setItems changes it, and every bind reads from it.
     */
    private val items: MutableList<Product<ServerCrystalsProductItem>> = mutableListOf()

    abstract fun onClickBuy(item: Product<ServerCrystalsProductItem>)

    abstract fun onClickGet(item: Product<ServerCrystalsProductItem>)

    /**
     * Copies the given entries, so later changes to the caller's list don't reach the rows. Every
     * row is then redrawn, and an empty list clears the screen.
     */
    fun setItems(items: List<Product<ServerCrystalsProductItem>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrystalsGoodsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_crystals_goods, parent, false)
        // Each holder sends its clicks back to this adapter, so a subclass handles buy and get for
        // every row in one place.
        return object : CrystalsGoodsViewHolder(view) {
            override fun onClickBuy(item: Product<ServerCrystalsProductItem>) = this@CrystalsGoodsAdapter.onClickBuy(item)
            override fun onClickGet(item: Product<ServerCrystalsProductItem>) = this@CrystalsGoodsAdapter.onClickGet(item)
        }
    }

    override fun onBindViewHolder(holder: CrystalsGoodsViewHolder, position: Int) {
        holder.bindTo(items[position])
    }
}
