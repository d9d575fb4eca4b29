/*
 * Lets the host decide, for each URL, whether the load is overridden.
 */
package com.braririx.app.activities.web

interface WebActivityDelegate {
    fun shouldOverride(url: String) : Boolean
}
