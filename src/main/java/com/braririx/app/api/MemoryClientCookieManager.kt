package com.braririx.app.api

import com.torbelia.cookiestore.database.entity.CookieValues
import com.torbelia.cookiestore.utils.CookieParser
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

/**
 * A cookie jar that lives only as long as this object, for a temporary Api that must not touch
 * the stored cookies of any account. Cookies are kept per domain, as the stored jar keeps them.
 */
class MemoryClientCookieManager(private val name: String) : ClientCookieManager {

    /**
     * Maps domain to cookie name to cookie. In LinkedHashMap, setting a cookie name again replaces
     * its value but keeps its first position. So getCookies keeps joining cookies in the order
     * their names first arrived.
     */
    private val cookies = HashMap<String, LinkedHashMap<String, CookieValues>>()

    @Synchronized
    override fun getCookies(url: String?): String =
            cookies[CookieParser.parseDomain(url ?: "")]?.values?.joinToString(" ") { CookieParser.buildRaw(it) } ?: ""

    @Synchronized
    override fun getCookie(url: String?, key: String?): String =
            cookies[CookieParser.parseDomain(url ?: "")]?.get(key)?.value ?: ""

    @Synchronized
    override fun setCookies(rawURL: String?, rawValue: String?) {
        if (rawURL == null || rawValue == null) return
        val domainCookies = cookies.getOrPut(CookieParser.parseDomain(rawURL)) { LinkedHashMap() }
        // A cookie with the same name replaces the earlier one for that domain. Other cookies are
        // kept.
        CookieParser.parseRaw(rawValue).forEach { domainCookies[it.name] = it }
    }

    @Synchronized
    override fun clear() {
        cookies.clear()
    }

    override fun toString() = "MemoryClientCookieManager($name)"
}
