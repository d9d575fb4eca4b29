/*
 * Declares a cookie store grouped by a namespace string. Writes can take whole cookies, values
 * under a namespace and domain, or raw strings keyed by URL. Reads and deletes are by namespace,
 * except deleteExpired and the no-argument deleteAll.
 */
package com.torbelia.cookiestore

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

interface CookieStore {

    fun put(cookie: Collection<Cookie>)

    fun put(namespace: String, domain: String, cookies: Collection<CookieValues>)

    fun put(namespace: String, domain: String, cookie: CookieValues)

    fun put(cookie: Cookie)

    fun putRaw(namespace: String, url: String, rawCookie: String)

    fun getRaw(namespace: String, url: String): String?

    fun getRaw(namespace: String): Map<String, String>

    fun getByName(namespace: String, url: String, name: String): Cookie?

    fun deleteAll(namespace: String)

    fun deleteAll()

    fun deleteExpired()
}
