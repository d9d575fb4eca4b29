/*
 * Single header row above the deceiver list, showing a count in its title. The count is kept in a
 * field and reaches the holder when the section binds it, or directly from setCount while the
 * holder is attached to a window.
 */
package com.braririx.app.fragments.suspects

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.R

internal class DeceiversHeaderSection : SingleItemSectionAdapter<DeceiversHeaderSection.ViewHolder>() {

    private var count: Int = 0
    /**
     * Tracked only while attached to a window, so setCount can update the visible title without a
     * rebind.
     */
    private var holder: ViewHolder? = null

    override fun create(parent: ViewGroup): ViewHolder {
        val view = View.inflate(parent.context, R.layout.view_item_section_header_0_dark, null)
        view.setBackgroundColor(BLACK_ALPHA_010)
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.holder = holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.holder = null
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bind(count)
    }

    fun setCount(count: Int) {
        this.count = count
        holder?.bind(count)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val context: Context = itemView.context
        /**
         * The pattern's KEY_COUNT token is replaced by the number: 'X [count]' with count 3
         * becomes 'X 3'. A pattern without the token is shown unchanged.
         */
        private val titlePattern: String = context.getString(R.string.frg_suspects_deceivers_section_header_title)

        init {
            // Shows 0 until the section binds the real count.
            bind(0)
        }

        fun bind(count: Int) {
            val view = itemView.findViewById<DortezaTextView>(R.id.title_text_view)
            view.text = titlePattern.replace(KEY_COUNT, "$count")
        }
    }

    companion object {
        private const val KEY_COUNT = "[count]"
    }
}
