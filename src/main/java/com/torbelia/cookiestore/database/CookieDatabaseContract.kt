package com.torbelia.cookiestore.database

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

/**
 * The storage operations of the cookie database: cookies are kept by namespace, domain and name.
 */
interface CookieDatabaseContract {

    fun put(cookies: Collection<Cookie>)

    fun put(namespace: String, domain: String, cookies: Collection<CookieValues>)

    fun put(cookie: Cookie): Long

    fun put(namespace: String, domain: String, cookie: CookieValues): Long

    fun get(namespace: String, domain: String): List<Cookie>

    fun getByName(namespace: String, domain: String, name: String): Cookie?

    fun get(namespace: String): List<Cookie>

    fun deleteExpired()

    fun deleteAll(namespace: String, domain: String)

    fun deleteAll(namespace: String)

    fun deleteAll()
}
