/*
 * Switches the storage to the given namespace; a null namespace leaves it unchanged.
 */
package com.braririx.gainer.service

import unnamed.CookieStorage

internal class SetNamespaceAction(private val namespace: String?) {
    fun apply(storage: CookieStorage) {
        namespace?.let { storage.setNamespace(it) }
    }
}
