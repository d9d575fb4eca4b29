/*
 * Interface with one no-argument hook, open, that passes no data.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.sections

interface OrdersHistoryCallback {
    fun open()
}
