/*
 * Shows a countdown to the next daily bonus as an HH:MM string in a single rounded card.
 * setSecondsToNextDailyBonus formats and caches the text, writing it straight into the holder
 * while one is attached, and bind reapplies the cached text whenever the card is rebound.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard.sections

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app._4dpf
import com.braririx.ui.setBackgroundCompat

import java.util.concurrent.TimeUnit

abstract class WaitDailyBonusSection : SingleItemSectionAdapter<WaitDailyBonusSection.ViewHolder>() {
    /**
     * Non-null only between attach and detach, so time updates reach the visible view without
     * calling notifyDataSetChanged.
     */
    private var holder: ViewHolder? = null
    private var time: CharSequence? = null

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

        // Until the first setSecondsToNextDailyBonus call, time is null and the layout's own text
        // is left untouched.
        time?.let { holder.setTime(it) }
    }

    override fun create(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            View.inflate(parent.context, R.layout.view_item_dashboard_daily_bonus_wait, null)
        )
    }

    fun setSecondsToNextDailyBonus(seconds: Long) {
        // Pads single-digit values with a leading zero
        val twoDigits: (Long) -> String = { "${if (it < 10) "0" else ""}$it" }
        val hours = TimeUnit.SECONDS.toHours(seconds)
        // Whole hours are removed before converting to minutes, and leftover seconds are dropped:
        // 3725 gives hours 1 and minutes of 125 seconds, which is 2, so the text is "01:02". Hours
        // are not capped, so 360000 seconds shows "100:00".
        val minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.HOURS.toSeconds(hours))
        time = "${twoDigits(hours)}:${twoDigits(minutes)}"

        holder?.setTime(time!!)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The background is built once per holder in init because it does not depend on the
            // bound time.
            itemView.setBackgroundCompat(
                    GradientDrawable().apply {
                        cornerRadius = _4dpf
                        setColor(Color.parseColor("#DEDEDE"))
                    }
            )
        }

        fun setTime(time: CharSequence) {
            itemView.findViewById<DortezaTextView>(R.id.time_text_view)
                    .setText(time)
        }
    }
}
