/*
 * Makes a section show either one row or none, depending on a visibility flag. Subclasses supply
 * the holder through create and may fill it in bind. The final overrides fix the view type and
 * send creation and binding to those two hooks. The flag drives itemsCount, so changing it changes
 * the section's size. setVisible then refreshes the whole section unless told to skip.
 */
package com.torbelia.sectionadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Template for single item in list way of sections.
 */
abstract class SingleItemSectionAdapter<VH : RecyclerView.ViewHolder> : SectionAdapter<VH>() {

    /**
     * This is the only state. It starts true, so a new section shows its row.
     */
    private var isVisible = true

    @Deprecated("Will bew removed!", ReplaceWith("visible"), level = DeprecationLevel.WARNING)
    val isEnabled: Boolean
        get() = isVisible

    val visible: Boolean get() = isVisible

    @JvmOverloads
    fun setVisible(visible: Boolean, skipNotifying: Boolean = false) {
        // An unchanged value returns early, so repeated calls send no notification.
        if (isVisible != visible) {
            isVisible = visible
            // Callers can pass skipNotifying to batch changes and notify themselves; otherwise the
            // whole section is refreshed instead of one insert or remove.
            if (!skipNotifying) notifyDataSetChanged()
        }
    }

    @Deprecated("Will be removed!", ReplaceWith("setVisible(true, "), level = DeprecationLevel.WARNING)
    fun enable(shouldUpdate: Boolean = false) {
        if (!isVisible) {
            isVisible = true
            // Unlike setVisible, this notifies only when shouldUpdate is true, and then as an
            // insert at position 0, the only row.
            if (shouldUpdate) notifyItemInserted(0)
        }
    }

    @Deprecated("Will be removed!", ReplaceWith("setVisible(false, "), level = DeprecationLevel.WARNING)
    fun disable(shouldUpdate: Boolean = false) {
        if (isVisible) {
            isVisible = false
            if (shouldUpdate) notifyItemRemoved(0)
        }
    }

    /**
     * One row when visible and none when hidden, so a hidden section takes no positions.
     */
    final override fun itemsCount(): Int = if (isVisible) 1 else 0

    /**
     * Non-changeable to 0
     */
    final override fun isTrueViewType(viewType: Int): Boolean = super.isTrueViewType(viewType)
    final override fun getItemViewType(position: Int): Int = super.getItemViewType(position)

    /**
     * Non-changeable
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : VH {
        // Only type 0 is accepted, because the section has a single row of one type.
        if (viewType != 0) {
            throw UnsupportedOperationException()
        }
        return create(parent)
    }

    abstract fun create(parent: ViewGroup): VH

    /**
     * Non-changeable
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        // The position is ignored because the only row is always at 0.
        bind(holder)
    }

    /**
     * Optional implementation
     */
    open fun bind(holder: VH) {
        // Nothing
    }
}
