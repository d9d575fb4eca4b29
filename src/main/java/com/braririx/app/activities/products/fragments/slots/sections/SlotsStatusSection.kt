package com.braririx.app.activities.products.fragments.slots.sections

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.utils.Res
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app.utils.typefacePath

/**
 * The header row of the slots screen: how many slots the account has and how many are free.
 */
class SlotsStatusSection : SingleItemSectionAdapter<SlotsStatusSection.ViewHolder>() {
    /**
     * Starts as STUB so the header stays blank until the first real status comes in.
     */
    private var status: SlotsStatus = SlotsStatus.STUB

    /**
     * Only a real change triggers a rebind.
     */
    fun setStatus(status: SlotsStatus) {
        if (this.status != status) {
            this.status = status
            notifyDataSetChanged()
        }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        // Title and subtitle differ only in size, colour and font. Both are centred and padded
        // 16dp on each side.
        val titleTextView = AppCompatTextView(context).apply {
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(_16dp, 0, _16dp, 0)
            typefacePath = "RobotoTTF/Roboto-Bold.ttf"
        }
        val subtitleTextView = AppCompatTextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(WHITE_ALPHA_050)
            setPadding(_16dp, 0, _16dp, 0)
            typefacePath = "RobotoTTF/Roboto-Medium.ttf"
        }
        val wrapper = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(titleTextView)
            addView(subtitleTextView)
            // FrameLayout params with a fixed height from frg_purchases_header_height. The row
            // keeps that height even while both texts are empty for STUB.
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Res.dimensionInt(R.dimen.frg_purchases_header_height)
            )
        }
        return ViewHolder(wrapper, titleTextView, subtitleTextView)
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.bindTo(status)
    }

    class ViewHolder(itemView: View,
                     private val titleTextView: TextView,
                     private val subtitleTextView: TextView
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(status: SlotsStatus) {
            // STUB holds -1 counts, which are no slot numbers: nothing is shown until real ones come.
            if (status == SlotsStatus.STUB) {
                titleTextView.text = ""
                subtitleTextView.text = ""
            } else {
                // The string resources hold literal markers. Every "[all]" in the title becomes
                // the total count, and every "[free]" in the subtitle becomes the free count. For
                // example, allSlots = 5 puts "5" where "[all]" stood.
                titleTextView.text = Res.string(R.string.frg_slots_goods_status_item_title_pattern)
                        .replace("[all]", status.allSlots.toString())
                subtitleTextView.text = Res.string(R.string.frg_slots_goods_status_item_subtitle_pattern)
                        .replace("[free]", status.freeSlots.toString())
            }
        }
    }
}
