/*
 * Keeps at most one partial wake lock and one high-performance Wi-Fi lock, each acquired for up to
 * ten minutes. Every public method is synchronized, and acquire and release wrap their work in
 * safely, so lock failures never reach callers. The wake lock expires through the platform
 * timeout. The Wi-Fi lock is released by a runnable posted to a main-looper handler.
 */
package com.braririx.app.managers

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager

import com.braririx.app.di.scopes.AppScope

import javax.inject.Inject

@AppScope
class AndroidLockManagerImpl @Inject constructor(
        context: Context
): AndroidLockManager {

    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    private val powerManager: PowerManager =
            context.applicationContext
                    .getSystemService(Context.POWER_SERVICE) as PowerManager
    private val wifiManager: WifiManager =
            context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Discards any Throwable from block, errors included.
     */
    private fun safely(block: () -> Unit) {
        try {
            block()
        } catch (ignored: Throwable) {
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val releaseWifiLockRunnable = Runnable { releaseWifiLock() }

    @Synchronized
    override fun acquireWakeLock() {
        safely {
            // A new lock is made only when none is held. A timed lock that has expired reports not
            // held, so it gets replaced.
            if(wakeLock?.isHeld != true) {
                wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        WAKE_LOCK_NAME
                ).also {
                    it.acquire(TAKE_LOCK_ON_MILLIS)
                }
            }
        }
    }

    @Synchronized
    override fun releaseWakeLock() {
        safely {
            wakeLock?.let {
                // Only a held lock is released. The field is cleared either way, so the next
                // acquire builds a fresh lock.
                if (it.isHeld) it.release()
                wakeLock = null
            }
        }
    }

    @Synchronized
    override fun acquireWifiLock() {
        safely {
            // Unlike the wake lock, the Wi-Fi lock counts as held while the field is non-null,
            // because the scheduled release is what nulls it.
            if(wifiLock == null) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, WIFI_LOCK_NAME).also {
                    it.acquire(TAKE_LOCK_ON_MILLIS)
                }
            }
        }
    }

    // Wifi locks have no built-in timeout, so the release is scheduled on the main looper
    private fun WifiManager.WifiLock.acquire(timeout: Long) {
        acquire()
        // Cancels any pending release before scheduling a new one, so only one release timer is
        // ever queued.
        handler.removeCallbacks(releaseWifiLockRunnable)
        handler.postDelayed(releaseWifiLockRunnable, timeout)
    }

    @Synchronized
    override fun releaseWifiLock() {
        safely {
            wifiLock?.let {

                // If the posted runnable fires after an explicit release, it finds a null field
                // and does nothing.
                it.release()
                wifiLock = null
            }
        }
    }

    @Synchronized
    override fun acquiredWifiLock(): Boolean {
        // This reflects the field only, not the platform's view of the lock.
        return wifiLock != null
    }

    @Synchronized
    override fun acquiredWakeLock(): Boolean {
        return wakeLock?.isHeld == true
    }

    companion object {
        private const val TAG = "WakeLockManagerImpl"
        private const val WAKE_LOCK_NAME = "braririx_wake_lock"
        private const val WIFI_LOCK_NAME = "braririx_wifi_lock"
        /**
         * This one value, 600000 ms, is both the wake lock timeout and the delay before the Wi-Fi
         * lock is released.
         */
        private const val TAKE_LOCK_ON_MILLIS = 10 * 60 * 1000L // 10 minutes
    }

}
