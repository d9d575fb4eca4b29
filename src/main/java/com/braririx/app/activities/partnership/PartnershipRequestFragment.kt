/*
 * Collects a partnership request: the user picks a social network, enters a link and a comment,
 * and sends them from the toolbar menu. Sending checks only that the link starts with an http or
 * https scheme, then passes a PartnershipInfo to the user support plugin; otherwise a toast
 * appears. The spinner is backed by a hand-written adapter over a string array resource, and its
 * selection drives the link field's hint through updateLinkHint. Analytics events are logged when
 * the screen attaches and on each send tap.
 */
package com.braririx.app.activities.partnership

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.braririx.app.R
import com.braririx.app.analitica.Analitica
import com.braririx.app.di.ComponentsManager
import com.braririx.app._16dp
import com.braririx.app._8dp
import com.braririx.app.plugins.UserSupportPlugin
import kotlinx.android.synthetic.main.frg_partnership_request.view.*

class PartnershipRequestFragment: Fragment() {

    // Looked up from the app component on every access instead of being stored in a field.
    private val analitica: Analitica get() = ComponentsManager.appComponent().analitica()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analitica.log("open_partnership_request")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflate(R.layout.frg_partnership_request)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().toolbar.inflateMenu(R.menu.frg_purtnership_request)
        requireView().toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }
        // The lambda returns true for every item, so any menu click is reported as handled.
        requireView().toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.send -> {
                    // Logged before validation, so attempts with a rejected link are counted too.
                    analitica.log("send_partnership_request")
                    val link = requireView().link_edit_text.text.toString()
                    val comment = requireView().comment_edit_text.text.toString()
                    if (link.startsWith("https://") or link.startsWith("http://")) {
                        // The network is the adapter's getItem string for the current position.
                        // After sending, nothing here clears the fields or leaves the screen.
                        ComponentsManager.appComponent().userSupportPlugin().partnership(
                                UserSupportPlugin.PartnershipInfo(
                                        requireView().social_network_spinner.selectedItem as String,
                                        link,
                                        comment
                                )
                        )
                    } else {
                        Toast.makeText(activity, R.string.frg_partnership_request_comment_hint_required_msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            true
        }

        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", requireView().toolbar)

        requireView().link_edit_text.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
        requireView().comment_edit_text.typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")

        // Order matters: updateLinkHint gives the last entry a fixed hint and builds hints for the
        // others from their names.
        val socialNetworksNames = resources.getStringArray(R.array.frg_partnership_request_social_networks)
        requireView().social_network_spinner.overScrollMode = View.OVER_SCROLL_NEVER
        // A minimal adapter over a fixed array: observers are ignored since the data never
        // changes, there is one view type, ids equal positions, and convertView is never reused,
        // so each row gets a new TextView.
        requireView().social_network_spinner.adapter = object : SpinnerAdapter {
            override fun getItemId(position: Int): Long = position.toLong()

            override fun registerDataSetObserver(observer: DataSetObserver?) {}

            // Dropdown rows keep the white background and black text from createItemView.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): TextView {
                val itemView = createItemView()
                itemView.text = socialNetworksNames[position]
                return itemView
            }

            override fun getItemViewType(position: Int): Int = 0

            override fun getCount(): Int = socialNetworksNames.size

            override fun unregisterDataSetObserver(observer: DataSetObserver?) {}

            // Returns false even if the array resource is empty.
            override fun isEmpty(): Boolean = false

            override fun getItem(position: Int): String = socialNetworksNames[position]

            // The collapsed selection is restyled with a dark background and white text, unlike
            // the dropdown rows.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): TextView {
                val itemView = createItemView()
                itemView.text = socialNetworksNames[position]
                itemView.setBackgroundColor(Res.color(R.color.window_background_dark))
                itemView.setTextColor(Color.WHITE)
                return itemView
            }

            override fun getViewTypeCount(): Int = 1

            // Holds because each id is just the position in an array that never changes.
            override fun hasStableIds(): Boolean = true

            // Shared base styling for both getView and getDropDownView, built with the hosting
            // activity as context.
            private fun createItemView(): TextView = TextView(activity).apply {
                typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                textSize = 16.0F
                setTextColor(Color.BLACK)
                setPadding(_16dp, _8dp, _16dp, _8dp)
                setBackgroundColor(Color.WHITE)
            }
        }
        // Every selection change refreshes the link hint.
        requireView().social_network_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateLinkHint(position, socialNetworksNames)
            }

        }
        // Sets the hint for the current selection right away instead of waiting for the listener's
        // first callback.
        updateLinkHint(requireView().social_network_spinner.selectedItemPosition, socialNetworksNames)
    }

    private fun updateLinkHint(position: Int, socialNetworksNames: Array<String>) {
        if (position == socialNetworksNames.lastIndex) {
            requireView().link_edit_text.setHint(R.string.frg_partnership_request_your_link_hint)
        } else {
            requireView().link_edit_text.hint =
                    ("https://${socialNetworksNames[position]}... (required)").toLowerCase()
        }
    }
}
