/*
 * Validates the binder's untyped cookie list and stores its Cookie entries, throwing when the
 * namespace, the url or the list itself is null.
 */
package com.braririx.gainer.service

import com.torbelia.cookiestore.database.entity.Cookie

import unnamed.CookieStorage

internal class SetCookiesAction(private val namespace: String?,
                                private val url: String?,
                                private val cookies: MutableList<Any?>?) {
    fun apply(storage: CookieStorage) {
        // Nulls and non-Cookie elements are dropped, e.g. [c1, null, "x"] becomes [c1]; an empty
        // result is still passed to storage.
        val cookiesTyped = cookies?.filterNotNull()?.filterIsInstance<Cookie>()
        when {
            namespace == null -> throw IllegalAccessException()
            url == null -> throw IllegalArgumentException()
            cookiesTyped == null -> throw IllegalArgumentException()
            else -> {
                storage.setCookies(cookiesTyped)
            }
        }
    }
}
