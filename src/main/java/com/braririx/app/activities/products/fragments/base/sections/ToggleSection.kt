/*
 * Supplies a single clickable row whose label reads show more or hide more, and passes clicks back
 * to the section's abstract show and hide. The section keeps its own state, and changing it
 * redraws the row. bind then copies that state into the holder, whose setter swaps the label text.
 * The holder's click listener chooses show or hide from the state it was last bound with and does
 * not change any state itself.
 */
package com.braririx.app.activities.products.fragments.base.sections

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.torbelia.sectionadapter.SingleItemSectionAdapter
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._12dp
import com.braririx.app._4dpf
import com.braririx.app.utils.typefacePath

abstract class ToggleSection : SingleItemSectionAdapter<ToggleSection.ViewHolder>() {
    enum class State { SHOW, HIDE }
    abstract class ViewHolder(itemView: View, private val textView: TextView) : RecyclerView.ViewHolder(itemView) {
        /**
         * The state starts as HIDE to match the text set in init, and the setter only acts on a
         * change, so assigning the same value again does nothing.
         */
        var state: State = State.HIDE
            set(value) {
                if(field != value) {
                    field = value
                    when(value) {
                        State.SHOW -> setShowState()
                        State.HIDE -> setHideState()
                    }
                }
            }
        private fun setHideState() = textView.setText(R.string.hide_more)
        private fun setShowState() = textView.setText(R.string.show_more)

        init {
            // This call is needed because the property starts at HIDE without running its setter,
            // so without it the row would show no text until the state first changes.
            setHideState()
            itemView.setOnClickListener {
                // In the SHOW state, whose label is show_more, a click calls show, and in the HIDE
                // state, whose label is hide_more, a click calls hide.
                when(state) {
                    State.SHOW -> show()
                    State.HIDE -> hide()
                }
            }
        }

        abstract fun show()
        abstract fun hide()
    }

    abstract fun show()
    abstract fun hide()

    var state: State = State.HIDE
        set(value) {
            if(field != value) {
                field = value
                // Only a real change redraws the row, so setting HIDE when the state is already
                // HIDE does nothing.
                notifyDataSetChanged()
            }
        }

    override fun create(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val textView = AppCompatTextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            textSize = 12f
            typefacePath = "RobotoTTF/Roboto-Medium.ttf"
            isAllCaps = true
            setTextColor(Res.color(R.color.frg_purchases_items_accent))
            setPadding(0, _12dp, 0, _12dp)
            gravity = Gravity.CENTER
            ViewCompat.setBackground(this, RippleDrawableFactory.get(WHITE_ALPHA_050, _4dpf))
        }
        // The same TextView serves as both the row and its label, and the anonymous holder routes
        // its show and hide to this section.
        return object : ViewHolder(textView, textView) {
            override fun show() = this@ToggleSection.show()
            override fun hide() = this@ToggleSection.hide()
        }
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // This pushes the section's state into the holder, which updates the text only if the
        // state differs from what the holder last had.
        holder.state = state
    }
}
