/*
 * Implements the SDK's cookie manager on top of CookiesStorage, scoping every read, write and
 * clear to the namespace given at construction.
 */
package com.braririx.app.factories

import com.torbelia.cookiestore.utils.CookieParser
import com.braririx.cookies.CookiesStorage
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager

class NamespaceCookieManager(private val namespace: String) : ClientCookieManager {

    override fun getCookies(url: String): String? {
        return CookiesStorage.getRaw(namespace, url)
    }

    /**
     * Returns an empty string, not null, when url or key is null, nothing is stored, or no cookie
     * has that name; with duplicate names the first wins.
     */
    override fun getCookie(url: String?, key: String?): String {
        return if (url != null && key != null) {
            CookieParser.parseRaw(CookiesStorage.getRaw(namespace, url) ?: "")
                    .firstOrNull { it.name == key }
                    ?.value ?: ""
        } else {
            ""
        }
    }

    override fun setCookies(rawURL: String, rawCookie: String) {
        CookiesStorage.putRaw(namespace, rawURL, rawCookie)
    }

    override fun clear() {
        CookiesStorage.deleteAll(namespace)
    }
}
