/*
 * Reads one cookie for a namespace and URL from the storage handed over by withCookieStorage.
 */
package com.braririx.gainer.service

import unnamed.CookieStorage

internal class GetCookieAction(private val namespace: String, private val url: String) {
    fun apply(storage: CookieStorage): String =
            storage.getCookie(namespace, url)
}
