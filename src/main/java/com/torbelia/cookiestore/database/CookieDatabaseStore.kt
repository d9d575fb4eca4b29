/*
 * Implements CookieStore by running every call on a CookieDatabaseHelper while holding one fair
 * ReentrantLock, so calls from different threads run one at a time. The raw methods first reduce a
 * URL to a domain with CookieParser. On store, they parse header text into Cookie objects. On
 * read, they rebuild header text from stored cookies.
 */
package com.torbelia.cookiestore.database

import android.content.Context

import com.torbelia.cookiestore.CookieStore
import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues
import com.torbelia.cookiestore.utils.CookieParser

import java.util.concurrent.locks.ReentrantLock

class CookieDatabaseStore(context: Context) : CookieStore {
    private val database: CookieDatabaseHelper = CookieDatabaseHelper(context)
    /**
     * Fair mode hands the lock to the longest-waiting thread, so a busy caller cannot starve
     * others.
     */
    private val lock = ReentrantLock(true)

    override fun put(cookie: Cookie): Unit = lock {
        database.put(cookie)
    }

    override fun put(cookie: Collection<Cookie>) = lock {
        database.put(cookie)
    }


    override fun put(namespace: String, domain: String, cookie: CookieValues): Unit = lock {
        database.put(namespace, domain, cookie)
    }

    override fun put(namespace: String, domain: String, cookies: Collection<CookieValues>) = lock {
        database.put(namespace, domain, cookies)
    }

    /**
     * The block has the helper as its receiver, so the unqualified put calls go to the helper's
     * own put. A one-element result uses the single-cookie put, a larger one the batch put, and an
     * empty parse stores nothing.
     */
    override fun putRaw(namespace: String, url: String, rawCookie: String) = lock {
        val domain = CookieParser.parseDomain(url)
        val cookies = CookieParser.parseRaw(namespace, domain, rawCookie)
        if (cookies.isNotEmpty()) {
            if (cookies.size == 1) {
                put(cookies[0])
            } else {
                put(cookies)
            }
        }
    }

    override fun getRaw(namespace: String, url: String): String = lock {
        val domain = CookieParser.parseDomain(url)
        val cookies = get(namespace, domain)

        CookieParser.buildRaw(cookies)
    }

    /**
     * Cookies on a.com, a.com and b.com become two entries: a.com maps to one header built from
     * both, and b.com to one built from its single cookie.
     */
    override fun getRaw(namespace: String): Map<String, String> = lock {
        get(namespace).groupBy { it.domain }.map { (domain, cookies) ->
            domain to CookieParser.buildRaw(cookies)
        }.toMap()
    }

    override fun getByName(namespace: String, url: String, name: String): Cookie? = lock {
        val domain = CookieParser.parseDomain(url)

        database.getByName(namespace, domain, name)
    }

    override fun deleteExpired() = lock {
        database.deleteExpired()
    }

    override fun deleteAll(namespace: String) = lock {
        database.deleteAll(namespace)
    }

    override fun deleteAll() = lock {
        database.deleteAll()
    }

    /**
     * Runs block with the helper as receiver and returns its result. The finally clause releases
     * the lock even when block throws.
     */
    private inline fun <T> lock(block: CookieDatabaseHelper.() -> T) : T{
        lock.lock()
        try {
            return database.block()
        } finally {
            lock.unlock()
        }
    }

}
