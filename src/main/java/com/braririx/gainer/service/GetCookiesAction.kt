/*
 * Reads the cookie map of one namespace, run under the service's storage lock.
 */
package com.braririx.gainer.service

import unnamed.CookieStorage

internal class GetCookiesAction(private val namespace: String) {
    fun apply(storage: CookieStorage): MutableMap<String, String> =
            storage.getCookies(namespace)
}
