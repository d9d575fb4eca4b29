/*
 * Shows a non-cancelable dialog with a progress message and later hides it, keeping at most one
 * dialog in its field. show and hide are synchronized on the instance, so replacing a dialog and
 * hiding it cannot interleave.
 */
package com.braririx.app.dialogs

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.R
import com.braririx.app.utils.inflate

class ProgressDialog(private val activity: Activity, val tag: String) {
    private var dialog: AlertDialog? = null
    /**
     * Becomes true in show and false in a hide that finds a dialog; only this class can change it.
     */
    var showed = false
        private set

    enum class Mode { DARK,
        LIGHT
    }

    @Synchronized
    fun show(mode: Mode, message: CharSequence) {
        // The new dialog appears before the old one is dismissed, so the screen is never left
        // without a dialog during the swap.
        val newDialog = AlertDialog.Builder(activity)
            .setView(inflateDialogView(mode, message))
            .setCancelable(false)
            .show()
        // Replace any dialog that is still on screen
        dialog?.dismiss()
        dialog?.cancel()
        dialog = newDialog
        showed = true
    }

    private fun inflateDialogView(mode: Mode, message: CharSequence): View {
        val view = inflate(R.layout.dlg_progress)
        val messageTextView: TextView = view.findViewById(R.id.message_text_view)
        messageTextView.apply {
            setTextColor(Color.BLACK)
            typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
            textSize = 16f
            text = message
        }
        return view
    }

    private fun inflate(@LayoutRes layoutResId: Int): View =
        activity.layoutInflater.inflate(layoutResId)

    @Synchronized
    fun hide() {
        // Any throw from dismiss or cancel is logged and swallowed; in that case the field and
        // showed keep their old values.
        try {
            dialog?.also {
                it.dismiss()
                it.cancel()
                dialog = null
                showed = false
            }
        } catch (e: Throwable) {
            Log.e(TAG, "", e)
        }
    }

    companion object {
        private const val TAG = "ProgressDialog"

    }
}
