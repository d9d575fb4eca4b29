/*
 * Clears the given cookie storage when the binder's clearCookies call arrives.
 */
package com.braririx.gainer.service

import unnamed.CookieStorage

internal class ClearCookiesAction {
    fun apply(storage: CookieStorage) {
        storage.clear()
    }
}
