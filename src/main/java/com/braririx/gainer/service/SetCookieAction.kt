/*
 * Stores one cookie for a namespace and URL, silently doing nothing if any of the three values is
 * null.
 */
package com.braririx.gainer.service

import unnamed.CookieStorage

internal class SetCookieAction(private val namespace: String?,
                               private val cookie: String?,
                               private val url: String?) {
    fun apply(storage: CookieStorage) {
        if (namespace != null && cookie != null && url != null) {
            storage.setCookie(namespace, url, cookie)
        }
    }
}
