/*
 * Declares the same cookie operations as CookieStore but without a namespace parameter, so an
 * implementation can fix the namespace once for every call.
 */
package com.torbelia.cookiestore

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

interface NamespacedCookieStore {

    fun put(cookie: List<Cookie>)

    fun put(domain: String, cookies: List<CookieValues>)

    fun put(domain: String, cookie: CookieValues)

    fun put(cookie: Cookie)

    fun putRaw(url: String, rawCookie: String)

    fun getRaw(url: String): String?

    fun getRaw(): Map<String, String>

    fun deleteAll()

    fun deleteExpired()
}
