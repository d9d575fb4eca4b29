/*
 * Declares onAuthorized as its only callback.
 */
package com.braririx.app.helpers

interface ApiErrorHandler {
    fun onAuthorized()
}
