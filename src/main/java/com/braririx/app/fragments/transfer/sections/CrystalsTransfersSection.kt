/*
 * Renders a list of crystal transfers, each as an incoming or outgoing row depending on whether
 * the sender's id equals selfUserId. The transactions live in one local list that setItems
 * replaces and insertItemOnFirstPosition prepends to, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read it by position. Each holder fills a pattern string with a bold amount,
 * the shared crystal icon span and the other party's short link, loads that party's avatar and
 * formats the transfer time. Avatar taps and long presses go from the anonymous holder to the
 * section's abstract openAccount and openAdditionalPreferences, which a subclass must implement.
 */
package com.braririx.app.fragments.transfer.sections

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SectionAdapter
import com.braririx.app.R
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import com.braririx.app.utils.context
import com.braririx.app.utils.isToday

import java.text.SimpleDateFormat
import java.util.Locale

import utils.text.TextMapper

/**
 * selfUserId is the only input deciding a row's direction, both here and in every holder.
 */
abstract class CrystalsTransfersSection(
        private val viewContext: ViewContext,
        private val selfUserId: Long
) : SectionAdapter<CrystalsTransfersSection.TransactionViewHolder>() {
    companion object {
        private const val TAG = "TransfersSection"
        private const val ITEM_TYPE_IN = 0
        private const val ITEM_TYPE_OUT = 1
    }

    /**
     * Position lookups all go through this list, so change it only through the two methods below,
     * which send the matching adapter notifications.
     */
    private val items = ArrayList<CrystalsTransferTransaction>()
    /**
     * Built once and handed to every holder, so all rows insert this same span object.
     */
    private val crystalIconSymbol = TextMapper.spannable(VectorDrawableCompatHelper.get(R.drawable.ic_crystal_primary_24dp))
    /**
     * The non-null assertion makes construction throw if the typeface cannot be loaded.
     */
    private val boldTypeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Bold.ttf")!!
    /**
     * Both patterns are resolved once here and passed to each holder, so resources are not read
     * per bind.
     */
    private val item_text_pattern_in: String = viewContext.context.getString(R.string.frg_transfer_item_pattern_in)
    private val item_text_pattern_out: String = viewContext.context.getString(R.string.frg_transfer_item_pattern_out)

    override fun itemsCount() = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        // getItemViewType returns only these two types, so the else branch is reached only with an
        // unexpected viewType.
        val layout = when (viewType) {
            ITEM_TYPE_IN -> R.layout.view_item_crystals_transfer_in
            ITEM_TYPE_OUT -> R.layout.view_item_crystals_transfer_out
            else -> throw RuntimeException()
        }
        val view: View = viewContext.viewInflater.inflate(layout)
        // The holder is a nested, not inner, class, so this anonymous subclass bridges its
        // callbacks back to the section instance.
        return object : TransactionViewHolder(view, selfUserId, crystalIconSymbol, boldTypeface, item_text_pattern_in, item_text_pattern_out) {
            override fun openAdditionalPreferences(transfer: CrystalsTransferTransaction) {
                this@CrystalsTransfersSection.openAdditionalPreferences(transfer)
            }

            override fun openAccount(transfer: CrystalsTransferTransaction) {
                this@CrystalsTransfersSection.openAccount(transfer)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With selfUserId 42, a transfer whose sender id is 42 gets ITEM_TYPE_OUT, and any other
        // sender gets ITEM_TYPE_IN.
        return if (isDecreasingTransaction(items[position])) ITEM_TYPE_OUT else ITEM_TYPE_IN
    }

    fun setItems(items: List<CrystalsTransferTransaction>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun insertItemOnFirstPosition(item: CrystalsTransferTransaction) {
        // Prepending shifts every existing position by one; notifyItemInserted(0) tells
        // RecyclerView so without rebinding the whole list.
        items.add(0, item)
        notifyItemInserted(0)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    override fun onViewDetachedFromWindow(holder: TransactionViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops a running item animation so the view does not keep animating after it leaves the
        // window and is reused.
        holder.itemView.clearAnimation()
    }

    private fun isDecreasingTransaction(transaction: CrystalsTransferTransaction): Boolean {
        return transaction.sender.id == selfUserId
    }

    override fun onFailedToRecycleView(holder: TransactionViewHolder): Boolean {
        // Returning true tells RecyclerView to recycle the holder even though its view still has
        // transient state.
        return true
    }

    abstract fun openAccount(transfer: CrystalsTransferTransaction)

    abstract fun openAdditionalPreferences(transfer: CrystalsTransferTransaction)

    abstract class TransactionViewHolder(
            itemView: View,
            private val selfUserId: Long,
            private val crystalIconSymbol: Spannable,
            private val boldTypeface: Typeface,
            private val item_text_pattern_in: String,
            private val item_text_pattern_out: String
    ) : RecyclerView.ViewHolder(itemView) {
        // Last bound transaction; it stays null until the first bind, and both listeners ignore
        // events until then.
        private var data: CrystalsTransferTransaction? = null

        init {
            itemView.setBackgroundColor(Color.WHITE)
            // The long press is reported as consumed only when data exists; otherwise false lets
            // the event go on.
            itemView.setOnLongClickListener {
                data?.let {
                    openAdditionalPreferences(it)
                    true
                } ?: false
            }
            itemView.findViewById<ImageView>(R.id.avatar_image_view).setOnClickListener {
                data?.let {
                    openAccount(it)
                }
            }
        }

        fun bind(data: CrystalsTransferTransaction) {
            this.data = data

            // This repeats the section's direction test because the nested holder cannot reach the
            // outer method.
            if (isDecreasingTransaction(data)) {
                setAvatarURL(data.receiver.avatarURL)

                // Outgoing rows show costForSender and the receiver's avatar and link, while
                // incoming rows show crystalsAmount and the sender's.
                val builder = TextMapper.of(item_text_pattern_out).run {
                    val count = SpannableString(data.costForSender.toString())
                    TextMapper.typeface(count, boldTypeface)

                    // Tokens are replaced in the order count, icon, link, and the count span keeps
                    // its bold typeface.
                    replace("[count]", count).replace("[icon]", crystalIconSymbol)
                            .replace("[link]", data.receiver.shortLink)
                            .get()
                }
                itemView.findViewById<DortezaTextView>(R.id.line_0_text_view).setText(builder, TextView.BufferType.SPANNABLE)
            } else {
                setAvatarURL(data.sender.avatarURL)

                val builder = TextMapper.of(item_text_pattern_in).run {
                    val count = SpannableString(data.crystalsAmount.toString())
                    TextMapper.typeface(count, boldTypeface)

                    replace("[count]", count).replace("[icon]", crystalIconSymbol)
                            .replace("[link]", data.sender.shortLink)
                            .get()
                }
                itemView.findViewById<DortezaTextView>(R.id.line_0_text_view).setText(builder, TextView.BufferType.SPANNABLE)
            }

            // A transfer from today shows a fixed prefix plus time, for example 14:05; an older
            // one shows the day, short month and year followed by a trailing space.
            if (today(data)) {
                itemView.findViewById<DortezaTextView>(R.id.line_1_text_view).text = "Сегодня в ${DATE_FORMAT_TODAY.format(data.transferTime)}"
            } else {
                itemView.findViewById<DortezaTextView>(R.id.line_1_text_view).text = DATE_FORMAT.format(data.transferTime)
            }
        }

        private fun setAvatarURL(url: String) {
            // Clearing first cancels any load still pending for this recycled view, so a previous
            // row's avatar cannot land on the new one.
            Glide.with(context).clear(itemView.findViewById<ImageView>(R.id.avatar_image_view))
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.placeholder_avatar_circle_80dp)
                            .circleCrop())
                    .into(itemView.findViewById<ImageView>(R.id.avatar_image_view))
        }

        private fun today(transaction: CrystalsTransferTransaction): Boolean {
            return transaction.transferTime.isToday()
        }

        private fun isDecreasingTransaction(transaction: CrystalsTransferTransaction): Boolean {
            return transaction.sender.id == selfUserId
        }

        abstract fun openAccount(transfer: CrystalsTransferTransaction)

        abstract fun openAdditionalPreferences(transfer: CrystalsTransferTransaction)

        companion object {
            // Both formatters are shared by all holders, and their locale is taken once when the
            // class loads.
            private val DATE_FORMAT = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
            private val DATE_FORMAT_TODAY = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
    }
}
