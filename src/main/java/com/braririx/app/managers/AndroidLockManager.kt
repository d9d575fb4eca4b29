/*
 * Declares acquire, release and held-check operations for a device wake lock and a Wi-Fi lock.
 */
package com.braririx.app.managers

interface AndroidLockManager {

    fun acquireWakeLock()
    fun releaseWakeLock()

    fun acquireWifiLock()
    fun releaseWifiLock()

    fun acquiredWifiLock(): Boolean
    fun acquiredWakeLock(): Boolean

}
