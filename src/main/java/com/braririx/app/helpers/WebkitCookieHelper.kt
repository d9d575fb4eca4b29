/*
 * Reads, writes, syncs and clears WebView cookies by URL.
 */
package com.braririx.app.helpers

interface WebkitCookieHelper {
	fun sync()
	fun clear()
	operator fun set(url: String, value: String)
	operator fun get(url: String): String
}
