/*
 * A section adapter with a single row: a centered label in regular Roboto at 12sp, colored
 * WHITE_ALPHA_030, that spans the parent's width. Its text is set once, when the row is created.
 */
package com.braririx.app.fragments.suspects

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.WHITE_ALPHA_030
import com.braririx.app.Roboto
import com.braririx.ui.frameParams

class SearchDirectionSection: SingleItemSectionAdapter<SearchDirectionSection.ViewHolder>() {
    override fun create(parent: ViewGroup): ViewHolder {
        val view = TextView(parent.context).apply {
            text = "сначала новые"
            textSize = 12f
            gravity = Gravity.CENTER
            typeface = Roboto.regular
            setTextColor(WHITE_ALPHA_030)
            layoutParams = frameParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return ViewHolder(view)
    }

    /**
     * The holder only wraps the view. Nothing in this class binds data to it, so the label never
     * changes after create.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
