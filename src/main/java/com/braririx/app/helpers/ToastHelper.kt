/*
 * Shows a message as a short or long toast.
 */
package com.braririx.app.helpers

interface ToastHelper {
    fun showShort(msg: CharSequence)
    fun showLong(msg: CharSequence)
}
