/*
 * Feeds a RecyclerView with one row per calendar day of purchases. setProducts merges crystal,
 * premium and slot purchases, groups them by year and day of year in the default time zone, and
 * orders the days newest first and each day's purchases oldest first. It then refreshes the whole
 * list. Each ViewHolder turns one day's purchases into BoughtProductsLayout items with a formatted
 * time, a description and a status colour, and shows the month and day of that day's first
 * purchase.
 */
package com.braririx.app.activities.boughtProducts

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.model.BoughtProduct
import com.braririx.model.BoughtProducts

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class BoughtProductsAdapter : RecyclerView.Adapter<BoughtProductsAdapter.ViewHolder>() {

    private val items: MutableList<List<BoughtProduct>> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    fun setProducts(products: BoughtProducts) {
        val calendar = GregorianCalendar()

        items.clear()

        // Purchases of any type that share a year:dayOfYear key land in the same row. Days are
        // ranked by the first purchase met in each group, before that group is sorted. groupBy
        // never yields an empty group, so the [0] indexing here, in getItemId and in bindTo always
        // finds an element.
        items.addAll((products.crystals + products.premium + products.slots)
                .groupBy {
                    calendar.timeInMillis = it.purchaseTimestamp

                    "${calendar[Calendar.YEAR]}:${calendar[Calendar.DAY_OF_YEAR]}"
                }
                .toList()
                .sortedByDescending { it.second[0].purchaseTimestamp }
                .map { it.second.sortedBy(BoughtProduct::purchaseTimestamp) })

        notifyDataSetChanged()
    }

    // region *************************** Адаптер под капотом **************************************

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent.context)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * After sorting, element 0 is the day's earliest purchase, and its timestamp serves as the
     * stable id. Two rows cannot share it, because their purchases fall on different days.
     */
    override fun getItemId(position: Int): Long = items[position][0].purchaseTimestamp

    class ViewHolder(
            context: Context
    ): RecyclerView.ViewHolder(BoughtProductsLayout(context)) {
        private val layout = itemView as BoughtProductsLayout
        /**
         * These formatters use the default time zone, the same as the calendar used for grouping
         * in setProducts, so the shown day matches the row's grouping key.
         */
        private val timePattern = SimpleDateFormat("hh:mm", Locale.US)
        private val monthPattern = SimpleDateFormat("MMM", Locale.US)
        private val dayPattern = SimpleDateFormat("d", Locale.US)

        fun bindTo(items: List<BoughtProduct>) {
            layout.setItems(items.map {
                BoughtProductsLayout.Item(
                        time = timePattern.format(it.purchaseTimestamp),
                        description = it.description,
                        color = getColor(it)
                )
            })
            layout.setMonth(monthPattern.format(items[0].purchaseTimestamp))
            layout.setDay(dayPattern.format(items[0].purchaseTimestamp))
        }

        @ColorInt
        private fun getColor(product: BoughtProduct): Int = when(product.status) {
            BoughtProduct.Status.OK -> Res.color(R.color.bought_products_accent_ok)
            BoughtProduct.Status.REFUNDED -> Res.color(R.color.bought_products_accent_refunded)
            BoughtProduct.Status.FRAUD -> Res.color(R.color.bought_products_accent_fraud)
            BoughtProduct.Status.NONE -> Color.WHITE
        }
    }
}
