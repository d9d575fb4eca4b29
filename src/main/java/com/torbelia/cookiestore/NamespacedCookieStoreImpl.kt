/*
 * Binds a delegate CookieStore to one namespace. Calls that take a domain, URL or nothing forward
 * to the delegate with the stored namespace added as the first argument. Calls taking whole Cookie
 * objects check each cookie's own namespace instead. deleteExpired is forwarded without any
 * namespace.
 */
package com.torbelia.cookiestore

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

class NamespacedCookieStoreImpl(private val namespace: String,
                                private val delegate: CookieStore)
    : NamespacedCookieStore {

    // Cookies from other namespaces are silently dropped
    override fun put(cookie: List<Cookie>) {
        // A list holding only foreign cookies still reaches the delegate, as an empty list.
        delegate.put(cookie.filter { it.namespace == namespace })
    }

    override fun put(domain: String, cookies: List<CookieValues>) {
        delegate.put(namespace, domain, cookies)
    }

    override fun put(domain: String, cookie: CookieValues) {
        delegate.put(namespace, domain, cookie)
    }

    override fun put(cookie: Cookie) {
        // A single mismatched cookie is rejected with an exception rather than skipped as in the
        // list overload.
        if (cookie.namespace != namespace) {
            throw IllegalArgumentException("$namespace is not equal ${cookie.namespace}!")
        }
        delegate.put(cookie)
    }

    override fun putRaw(url: String, rawCookie: String) {
        delegate.putRaw(namespace, url, rawCookie)
    }

    override fun getRaw(url: String): String? {
        return delegate.getRaw(namespace, url)
    }

    override fun getRaw(): Map<String, String> {
        return delegate.getRaw(namespace)
    }

    override fun deleteAll() {
        delegate.deleteAll(namespace)
    }

    override fun deleteExpired() {
        // The delegate receives no namespace here, so this class does not limit the call to its
        // own namespace.
        delegate.deleteExpired()
    }
}
