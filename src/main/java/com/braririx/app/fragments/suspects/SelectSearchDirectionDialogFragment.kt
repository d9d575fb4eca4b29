/*
 * Lets the user pick whether the suspects check runs from newest or oldest, using a single-choice
 * alert whose checked row comes from the direction stored in the account component's repository.
 * Picking a different row interrupts the check through the interactor, stores the new direction,
 * shows a toast with that row's label and closes the dialog. Row 0 means NEWEST and row 1 means
 * OLDEST in both mappings, so the order of the items array must match. Once the dialog starts, the
 * title and list rows get Roboto typefaces.
 */
package com.braririx.app.fragments.suspects

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.braririx.app.R
import com.braririx.app.Roboto
import com.braririx.app.di.ComponentsManager
import com.braririx.app.repositories.CheckSuspectsDirectionRepository

class SelectSearchDirectionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val component = ComponentsManager.accountComponent()
        // Without an account component there is no repository to read, so the fragment dismisses
        // itself and returns the base dialog instead.
        if (component == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val checkSuspectsDirectionRepository = component.getCheckSuspectsDirectionRepository()
        val selected = when (checkSuspectsDirectionRepository.direction) {
            CheckSuspectsDirectionRepository.Direction.NEWEST -> 0
            CheckSuspectsDirectionRepository.Direction.OLDEST -> 1
        }
        return AlertDialog.Builder(activity!!, R.style.AppDialogStyle)
                .setTitle(R.string.dlg_search_deceivers_direction_title)
                .setSingleChoiceItems(R.array.dlg_search_deceivers_direction_items, selected) { _, which ->
                    if (which == selected) return@setSingleChoiceItems
                    // Tapping the row that is already checked returns just above, so the check is
                    // interrupted only when the direction actually changes (for example, NEWEST is
                    // stored, giving 0, and row 1 is tapped).
                    component.getCheckSuspectsInteractor().interrupt()
                    when (which) {
                        0 -> {
                            checkSuspectsDirectionRepository.setDirection(CheckSuspectsDirectionRepository.Direction.NEWEST)
                            Toast.makeText(context!!, resources.getStringArray(R.array.dlg_search_deceivers_direction_items)[0], Toast.LENGTH_SHORT).show()
                        }
                        1 -> {
                            checkSuspectsDirectionRepository.setDirection(CheckSuspectsDirectionRepository.Direction.OLDEST)
                            Toast.makeText(context!!, resources.getStringArray(R.array.dlg_search_deceivers_direction_items)[1], Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            throw IllegalArgumentException("$which")
                        }
                    }
                    dismiss()
                }.create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as? AlertDialog)?.let { dialog ->
            dialog.window!!.findViewById<TextView?>(R.id.alertTitle)
                    ?.typeface = Roboto.medium
            dialog.listView?.let { setTypeface(it, Roboto.regular) }
        }
    }

    /**
     * Walks the view tree depth first, recursing into each ViewGroup and setting the font on each
     * TextView leaf it reaches.
     */
    private fun setTypeface(view: View, typeface: Typeface) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setTypeface(view.getChildAt(i), typeface)
        } else if (view is TextView) {
            view.typeface = Roboto.regular
        }
    }

    companion object {
        @JvmStatic
        fun show(activity: AppCompatActivity) {
            SelectSearchDirectionDialogFragment().show(activity.supportFragmentManager, SelectSearchDirectionDialogFragment::class.java.name)
        }
    }
}
