/*
 * Contract for a single authentication bean: store, read, clear, check presence.
 */
package com.braririx.app.storages.authenticationBuffer

interface AttachableAccountBuffer {
    fun reset()
    fun set(bean: AuthenticationBufferBean)
    fun get(): AuthenticationBufferBean?
    fun exists(): Boolean
}
