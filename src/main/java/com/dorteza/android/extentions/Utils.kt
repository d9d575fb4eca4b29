/*
 * Reaches into an AlertDialog for its buttons and for its title and message views. The buttons
 * come from the public getButton lookup and may be null. The title and message views are read by
 * reflection, first from the dialog's private mAlert object and then from its mTitleView or
 * mMessageView field.
 */
@file:JvmName("Utils")

package com.dorteza.android.extentions

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

fun AlertDialog.getPositiveButton(): Button? {
    return getButton(DialogInterface.BUTTON_POSITIVE)
}

fun AlertDialog.getNegativeButton(): Button? {
    return getButton(DialogInterface.BUTTON_NEGATIVE)
}

fun AlertDialog.getNeutralButton(): Button? {
    return getButton(DialogInterface.BUTTON_NEUTRAL)
}

fun AlertDialog.getTitleTextView(): TextView? {
    return try {
        // This works only while those private field names exist; if a lookup or cast fails, the
        // catch prints the trace and returns null rather than throwing.
        val mAlertField = this.javaClass.getDeclaredField("mAlert")
        mAlertField.isAccessible = true
        val alert = mAlertField.get(this)

        val mTitleViewField = alert.javaClass.getDeclaredField("mTitleView")
        mTitleViewField.isAccessible = true

        mTitleViewField.get(alert) as TextView
    } catch (err: Throwable) {
        err.printStackTrace()
        null
    }
}

fun AlertDialog.getMessageTextView(): TextView? {
    return try {
        val mAlertField = javaClass.getDeclaredField("mAlert")
        mAlertField.isAccessible = true

        val alert = mAlertField.get(this)

        val mMessageViewField = alert.javaClass.getDeclaredField("mMessageView")
        mMessageViewField.isAccessible = true

        mMessageViewField.get(alert) as TextView
    } catch (err: Throwable) {
        err.printStackTrace()
        null
    }
}
