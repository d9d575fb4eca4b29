package com.braririx.app.interactors.authorization.operations.serverAuthentication

import android.webkit.CookieManager

import com.torbelia.cookiestore.utils.CookieParser

import java.net.URL

/**
 * The cookies the sign-in web view left in the WebView cookie store, as the server authentication
 * of a freshly signed-in account sends them. getAll gives, per domain asked for so far, the cookies
 * sent there.
 */
class WebViewServerAuthenticationCookieManager : ServerAuthenticationCookieManager {

    private val webkit: CookieManager = CookieManager.getInstance()
    private val urls = LinkedHashMap<String, String>()

    override fun getCookies(url: String): String? {
        remember(url)
        return webkit.getCookie(url)
    }

    override fun getCookie(url: String?, key: String?): String {
        if (url == null || key == null) return ""
        return CookieParser.parseRaw(getCookies(url) ?: "").firstOrNull { it.name == key }?.value ?: ""
    }

    override fun setCookies(rawURL: String, rawValue: String) {
        remember(rawURL)
        webkit.setCookie(rawURL, rawValue)
    }

    override fun clear() {
        webkit.removeAllCookies(null)
    }

    override fun getAll(): Map<String, String> = synchronized(urls) {
        urls.mapNotNull { (domain, url) -> webkit.getCookie(url)?.let { domain to it } }.toMap()
    }

    private fun remember(url: String) = synchronized(urls) {
        urls[URL(url).host] = url
    }
}
