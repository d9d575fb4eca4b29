/*
 * Builds a bottom sheet whose content is a vertical list of text rows made in code, one row per
 * Item that getItems returns. setupDialog replaces the dialog content with the output of
 * buildLayout. A click on any row passes that item's id to onSelected and then dismisses the
 * sheet. Subclasses supply the items and the selection handler, and Item can travel through a
 * Parcel or through Java serialization.
 */
package com.braririx.app.dialogs.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.materialviews.RippleDrawableFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.BLACK_ALPHA_040
import com.braririx.app._16dp
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.ui.forceLTR
import java.io.Serializable

abstract class ItemsBottomSheetDialogFragment: BottomSheetDialogFragment() {

    /**
     * Runs after the base setup, so the content view set here and the left-to-right direction on
     * the window's decor view apply to the whole sheet, not only to the list.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(buildLayout())
        dialog.window.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    private fun buildLayout(): View {
        val parent = createLayoutView()
        // Rows keep the order of getItems; an empty list gives a sheet that holds only the
        // vertical padding.
        val items = getItems()
            .map {
                createItemView(it.title) {
                    // The selected id is delivered before dismiss is requested.
                    onSelected(it.id)
                    dismiss()
                }
            }

        items.forEach(parent::addView)

        return parent
    }

    private fun createLayoutView(): ViewGroup {
        return LinearLayout(activity!!).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            val dp16 = _16dp
            setPadding(0, dp16, 0, dp16)
            // Direction is forced on the container as well as on the window, so the rows stay
            // left-to-right whatever direction the locale would give.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            textDirection = View.TEXT_DIRECTION_LTR
        }
    }

    private fun createItemView(text: CharSequence, onClick: () -> Unit): View {
        return AppCompatTextView(activity!!).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val dp16 = _16dp
            setPadding(dp16, dp16, dp16, dp16)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            textSize = 16f
            setText(text)
            this.forceLTR()
            setTextColor(Color.BLACK)
            setOnClickListener { onClick() }
            setBackgroundCompat(RippleDrawableFactory.get(BLACK_ALPHA_040))
        }
    }

    protected abstract fun onSelected(id: Long)
    protected abstract fun getItems(): List<Item>

    data class Item(val id: Long, val title: String): Parcelable, Serializable {
        // Reads the fields in the same order that writeToParcel writes them: id as a long, then
        // title as a string.
        constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                // Allocates an array of the requested size filled with nulls, as the
                // Parcelable.Creator contract asks.
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
