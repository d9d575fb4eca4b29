/*
 * Receives the toast and dialog requests that AndroidCore gets from page scripts.
 */
package com.braririx.app.activities.web

interface AndroidCoreDelegate {
    fun showToast(msg: String)
    fun showDialog(msg: String)
}
