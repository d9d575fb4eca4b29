/*
 * Opens a new ConfirmTOPEnteranceDialog in the given activity, passing the held params as a
 * Serializable under the "params" argument key.
 */
package com.braririx.app.activities.main.fragments.tabs.top.dialogs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Lambda

internal class ShowConfirmDialogAction(
    private val params: ConfirmTOPEnteranceDialog.Companion.Params
) : Lambda<Unit>(1), (AppCompatActivity) -> Unit {
    override fun invoke(activity: AppCompatActivity) {
        val extras = Bundle().apply {
            putSerializable("params", params)
        }
        val dialog = ConfirmTOPEnteranceDialog()
        dialog.arguments = extras
        // The dialog's class name serves as its fragment tag.
        dialog.show(activity.supportFragmentManager, ConfirmTOPEnteranceDialog::class.java.name)
    }
}
