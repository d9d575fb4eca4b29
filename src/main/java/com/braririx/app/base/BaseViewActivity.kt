/*
 * Gives activities shared UI helpers: a toolbar points counter, tagged blocking progress dialogs
 * and styled message dialogs. Blocking dialogs are kept in a map keyed by tag, so each tag holds
 * at most one dialog. Showing a dialog replaces the old one under that tag, and a timer hides it
 * after thirty seconds. Message dialogs go through onUI, so they may be requested from any thread,
 * and are restyled after show(). Calls without a tag share the common slot.
 */
package com.braririx.app.base

import android.content.DialogInterface
import android.os.Looper
import android.text.Html
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.dorteza.android.common.activities.CommonActivity
import com.dorteza.android.extentions.getMessageTextView
import com.dorteza.android.extentions.getNegativeButton
import com.dorteza.android.extentions.getNeutralButton
import com.dorteza.android.extentions.getPositiveButton
import com.dorteza.android.extentions.getTitleTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.dialogs.ProgressDialog
import com.braririx.app.di.ComponentsManager

abstract class BaseViewActivity: CommonActivity() {

    /**
     * Holds one progress dialog per tag; showBlockingDialog writes to it and hideBlockingDialog
     * removes from it.
     */
    private val blockingDialogsCache = HashMap<String, ProgressDialog>()

    /**
     * Looked up on first use; the click listener that opens the products screen is attached once,
     * at that moment.
     */
    private val pointsTextView by lazy {
        find<TextView>(R.id.pointsTextView)
            .also {
                it.setOnClickListener {
                    ComponentsManager.appComponent().activityRouter().navigateToProductsScreen()
                }
            }
    }

    /**
     * The text is set through onUI, so this may be called from any thread.
     */
    fun setToolbarCrystals(crystals: Int) {
        setToolbarCrystals(crystals.toString())
    }

    private fun setToolbarCrystals(crystals: String) {
        onUI {
            pointsTextView.text = crystals
        }
    }

    fun showBlockingDialog() {
        showBlockingDialog(COMMON_DIALOG_TAG)
    }

    /**
     * A non-String tag is reduced to its class name, so every object of one class shares a single
     * dialog slot.
     */
    fun showBlockingDialog(tag: Any) {
        if(tag is String) {
            showBlockingDialog(tag)
        } else {
            showBlockingDialog(tag::class.java.name)
        }
    }

    fun showBlockingDialog(tag: String) {
        showBlockingDialog(R.string.dialog_please_wait, tag)
    }

    fun showBlockingDialog(@StringRes id: Int, tag: String? = null) {
        showBlockingDialog(getString(id), tag)
    }

    /**
     * Hides and drops any dialog already under this tag before showing the new one, so repeated
     * calls never stack dialogs. A null message falls back to the please_wait string, and a null
     * tag falls back to the common slot.
     */
    fun showBlockingDialog(msg: String?, tag: String? = null) {
        val t = tag ?: COMMON_DIALOG_TAG
        blockingDialogsCache[t]?.hide()
        blockingDialogsCache.remove(t)
        ProgressDialog(
            activity = this,
            tag = t
        ).run {
            show(ProgressDialog.Mode.LIGHT, msg ?: getString(R.string.please_wait))
            blockingDialogsCache[t] = this
        }

        // The dialog is hidden automatically if nobody hides it in time
        handler.postDelayed({ hideBlockingDialog(tag ?: COMMON_DIALOG_TAG) }, DIALOG_DISMISS_TIMEOUT_MILLIS)
    }

    fun hideBlockingDialog() {
        hideBlockingDialog(COMMON_DIALOG_TAG)
    }

    fun hideBlockingDialog(tag: Any) {
        if(tag is String) {
            hideBlockingDialog(tag)
        } else {
            hideBlockingDialog(tag::class.java.name)
        }
    }

    /**
     * An unknown tag does nothing, because the lookup yields null and remove finds no entry.
     */
    fun hideBlockingDialog(tag: String) {
        blockingDialogsCache[tag]?.hide()
        blockingDialogsCache.remove(tag)
    }

    /**
     * Shows a titled dialog with no buttons. A String message is parsed as HTML, while any other
     * CharSequence, such as already styled text, is used as is.
     */
    fun showMessageDialog(msg: CharSequence) {
        onUI {
            AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_attention)
                .setMessage(msg.let { if (it is String) Html.fromHtml(it) else msg })
                .show()
                .also {
                    stylizeAlertDialog(it)
                }
        }
    }

    fun showMessageDialog(@StringRes titleId: Int, @StringRes msgId: Int) {
        showMessageDialog(getString(titleId), getString(msgId))
    }

    fun showMessageDialog(title: CharSequence, msg: CharSequence) {
        onUI {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg.let { if (it is String) Html.fromHtml(it) else msg })
                .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                .show()
                .also {
                    stylizeAlertDialog(it)
                }
        }
    }

    fun showMessageDialog(@StringRes titleId: Int, @StringRes msgId: Int, ok: DialogInterface.OnClickListener) {
        showMessageDialog(getString(titleId), getString(msgId), ok)
    }

    /**
     * The OK button runs the given listener, and then the dialog closes.
     */
    fun showMessageDialog(title: CharSequence, msg: CharSequence, ok: DialogInterface.OnClickListener) {
        onUI {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg.let { if (it is String) Html.fromHtml(it) else msg })
                .setPositiveButton(R.string.dialog_ok, ok)
                .show()
                .also {
                    stylizeAlertDialog(it)
                }
        }
    }

    /**
     * Must run after show(), when the dialog's views exist. Each part is styled only if its lookup
     * finds it, so dialogs that lack, for example, a negative button are handled.
     */
    fun stylizeAlertDialog(alertDialog: AlertDialog) {

        alertDialog.getMessageTextView()?.let {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
            it.textSize = 14F
        }

        alertDialog.getTitleTextView()?.let {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
        }

        alertDialog.getPositiveButton()?.let {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(AppThemeProvider.dark.colors.accent)
        }

        alertDialog.getNegativeButton()?.let {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(AppThemeProvider.dark.colors.accent)
        }

        alertDialog.getNeutralButton()?.let {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(AppThemeProvider.dark.colors.accent)
        }

    }

    private fun closeAllDialogs() {
        blockingDialogsCache.entries.forEach {
            it.value.hide()
        }
        blockingDialogsCache.clear()
    }

    /**
     * Runs the block inline when already on the main thread, so it happens before the caller
     * continues; otherwise it is posted to the UI thread and runs later.
     */
    private fun onUI(block: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper())
            block()
        else
            runOnUiThread {
                block()
            }
    }

    private companion object {
        private const val COMMON_DIALOG_TAG = "common"
        /**
         * Thirty seconds before a blocking dialog that is still showing is hidden automatically.
         */
        private const val DIALOG_DISMISS_TIMEOUT_MILLIS = 30000L
    }

}
