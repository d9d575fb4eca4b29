/*
 * Exposes a single process-wide CookieStore as a Kotlin object that passes every call on to a
 * delegate built by CookieStoreFactory. init must run with a Context before any other member.
 * Before that, the lateinit delegate throws UninitializedPropertyAccessException. Calling init
 * again replaces the delegate.
 */
package com.braririx.cookies

import android.content.Context

import com.torbelia.cookiestore.CookieStore
import com.torbelia.cookiestore.CookieStoreFactory
import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

object CookiesStorage : CookieStore {

    private lateinit var storage: CookieStore

    fun init(context: Context) {
        storage = CookieStoreFactory.of(context)
    }

    /**
     * Each override calls the delegate's matching method with the same arguments and returns its
     * result, adding no caching or checks.
     */
    override fun deleteAll() = storage.deleteAll()

    override fun deleteAll(namespace: String) = storage.deleteAll(namespace)

    override fun deleteExpired() = storage.deleteExpired()

    override fun getByName(namespace: String, url: String, name: String): Cookie? =
        storage.getByName(namespace, url, name)

    override fun getRaw(namespace: String): Map<String, String> = storage.getRaw(namespace)

    override fun getRaw(namespace: String, url: String): String? = storage.getRaw(namespace, url)

    override fun put(cookie: Cookie) = storage.put(cookie)

    override fun put(namespace: String, domain: String, cookie: CookieValues) =
        storage.put(namespace, domain, cookie)

    override fun put(namespace: String, domain: String, cookies: Collection<CookieValues>) =
        storage.put(namespace, domain, cookies)

    override fun put(cookie: Collection<Cookie>) = storage.put(cookie)

    override fun putRaw(namespace: String, url: String, rawCookie: String) =
        storage.putRaw(namespace, url, rawCookie)


}
