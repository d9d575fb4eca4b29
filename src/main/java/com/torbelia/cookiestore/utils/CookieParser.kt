/*
 * CookieParser turns raw cookie text into Cookie or CookieValues objects and back, and extracts a
 * host name from a URL-like string. Parsing takes one of two routes: text holding any attribute
 * marker such as "path=" or "expires=" goes through java.net.HttpCookie, with the expiry then read
 * from the raw text, while other text is split into plain name=value pairs. The object holds no
 * state, so its methods can be called in any order.
 */
package com.torbelia.cookiestore.utils

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues
import java.net.HttpCookie
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

object CookieParser {
    const val DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z"

    @JvmStatic
    fun parseRaw(namespace: String, domain: String, rawCookie: String): List<Cookie> {
        // Whitespace-only input yields an empty list without reaching either parsing route.
        if (rawCookie.isEmpty() || rawCookie.isBlank())
            return mutableListOf()
        // On the attribute route, every parsed HttpCookie is wrapped with the given namespace and
        // domain, and its expiry is read from the whole raw string.
        return if (hasExtraNames(rawCookie))
            HttpCookie.parse(rawCookie).map { Cookie(namespace, domain, toCookieValues(it, rawCookie)) }
        else fromRawCookieString(rawCookie) { name, value -> Cookie(namespace, domain, CookieValues(name, value)) }
    }

    @JvmStatic
    fun parseRaw(rawCookie: String): List<CookieValues> {
        if (rawCookie.isEmpty() || rawCookie.isBlank())
            return mutableListOf()
        return if (hasExtraNames(rawCookie))
            HttpCookie.parse(rawCookie).map { toCookieValues(it, rawCookie) }
        else fromRawCookieString(rawCookie, ::CookieValues)
    }

    @JvmStatic
    fun buildRaw(cookie: CookieValues): String =
        "${cookie.name}=${cookie.value};"

    @JvmStatic
    fun buildRaw(cookie: Cookie): String =
        "${cookie.name}=${cookie.value};"

    @JvmStatic
    fun buildRaw(cookies: Collection<Cookie>): String {
        // An empty collection gives an empty string, not a lone separator.
        if (cookies.isEmpty())
            return ""
        val sb = StringBuilder()
        for (it in cookies) {
            // Entries are joined with one space, so cookies a=1 and b=2 build "a=1; b=2;".
            if (sb.isNotEmpty()) sb.append(" "); sb.append(buildRaw(it))
        }
        return sb.toString()
    }

    // Splits "name=value; name2=value2" into pairs and maps each pair with the given mapper
    fun <T> fromRawCookieString(rawCookie: String, mapper: (String, String) -> T): List<T> =
        rawCookie.split(";".toRegex()).asSequence().map { it.trim() }
            .dropWhile { it.isBlank() }
            .map { it.split("=", limit = 2) }
            .filter { it.size == 2 }
            .filter { it[0].isNotBlank() || it[1].isNotBlank() }
            .map { mapper(it[0], it[1]) }.toList()

    // Expiration is read from the raw string; parse failures leave it unset
    private fun toCookieValues(cookie: HttpCookie, raw: String): CookieValues {
        val values = CookieValues(cookie.name, cookie.value).apply {
            path = cookie.path; comment = cookie.comment; secure = cookie.secure
        }

        // The when branches are tried in order and only the first match runs, so a string holding
        // both "expires=" and "max-age=" takes its expiry from expires.
        return try {
            when {
                raw.contains("expires=", true) -> {
                    val start = raw.indexOf("expires=", ignoreCase = true) + "expires=".length
                    // The value ends at the next ';' after the attribute, or at the end of the
                    // string when none follows.
                    val end = raw.indexOf(";", start).takeIf { it != -1 } ?: raw.length
                    if (start != -1 && end != -1) {
                        // Dashes become spaces so that a date written with dashes between day,
                        // month and year fits the space-separated DATE_PATTERN.
                        val expires = raw.substring(start, end).trim().replace('-', ' ')
                        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.US)
                        values.expires = formatter.parse(expires).time
                    }
                }
                raw.contains("max-age=", true) -> {
                    val start = raw.indexOf("max-age=", ignoreCase = true) + "max-age=".length
                    val end = raw.indexOf(";", start).takeIf { it != -1 } ?: raw.length
                    if (start != -1 && end != -1) {
                        val maxAge = raw.substring(start, end).trim()
                        // Max-age is in seconds, so "max-age=60" sets expires to the current time
                        // plus 60000 ms.
                        values.expires = System.currentTimeMillis() + maxAge.toLong() * 1000
                    }
                }
                raw.contains("expires =", true) -> {
                    val start = raw.indexOf("expires =", ignoreCase = true) + "expires =".length
                    val end = raw.indexOf(";", start).takeIf { it != -1 } ?: raw.length
                    if (start != -1 && end != -1) {
                        val expires = raw.substring(start, end).trim().replace('-', ' ')
                        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.US)
                        values.expires = formatter.parse(expires).time
                    }
                }
                raw.contains("max-age =", true) -> {
                    val start = raw.indexOf("max-age =", ignoreCase = true) + "max-age =".length
                    val end = raw.indexOf(";", start).takeIf { it != -1 } ?: raw.length
                    if (start != -1 && end != -1) {
                        val maxAge = raw.substring(start, end).trim()
                        values.expires = System.currentTimeMillis() + maxAge.toLong() * 1000
                    }
                }
            }
            values
        } catch (ignored: Throwable) {
            values
        }
    }

    /**
     * The check is a case-insensitive substring match, so "path=" anywhere in the text, even
     * inside a value, sends it down the HttpCookie route.
     */
    private fun hasExtraNames(str: String) =
        str.contains("max-age=", true) ||
                str.contains("secure=", true) ||
                str.contains("comment=", true) ||
                str.contains("path=", true) ||
                str.contains("domain=", true) ||
                str.contains("expires=", true)

    @JvmStatic
    fun parseDomain(url: String): String {
        // Surrounding whitespace is trimmed before the empty check and the fallback parsing.
        val sourceUrl = url.trim()
        if (sourceUrl.isEmpty())
            return ""
        if (sourceUrl.isBlank())
            return ""
        return try {
            var domain = URL(url).host
            if (domain.startsWith("www.") && domain.length != 4) domain = domain.substring(4, domain.length)
            domain
        } catch (ignored: Throwable) {
            // Not a parsable URL: take everything before the first '/'
            val end = sourceUrl.indexOf('/')
            if (end == -1) {
                if (sourceUrl.startsWith("www.") && sourceUrl.length != 4) {
                    sourceUrl.substring(4, sourceUrl.length)
                } else sourceUrl
            } else {
                val part = sourceUrl.substring(0, end)
                if (part.startsWith("www.") && part.length != 4) {
                    part.substring(4, part.length)
                } else part
            }
        }
    }
}
