/*
 * Builds cookie stores from a companion object. One overload gives a database-backed store from a
 * Context, and the others wrap a store in a view bound to a single namespace.
 */
package com.torbelia.cookiestore

import android.content.Context
import com.torbelia.cookiestore.database.CookieDatabaseStore

class CookieStoreFactory {

    companion object {

        @JvmStatic
        fun of(context: Context): CookieStore {
            return CookieDatabaseStore(context)
        }

        @JvmStatic
        fun of(context: Context, namespace: String): NamespacedCookieStore {
            // Each call creates a new database store and then wraps it.
            return of(namespace, of(context))
        }

        @JvmStatic
        fun of(namespace: String, cookieStore: CookieStore): NamespacedCookieStore {
            return NamespacedCookieStoreImpl(namespace, cookieStore)
        }
    }
}
