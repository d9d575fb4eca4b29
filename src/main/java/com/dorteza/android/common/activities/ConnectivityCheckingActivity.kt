/*
 * Tracks network connectivity for subclasses in two ways: polling the connectivity manager on
 * resume when monitoringConnectivity is set, and taking pushed updates through
 * networkConnectionChanged. Both store isNetworkConnected and then call the
 * onNetworkConnectionChanged hook.
 */
package com.dorteza.android.common.activities

import com.dorteza.android.extentions.getConnectivityManager

abstract class ConnectivityCheckingActivity : ViewActivity() {

    protected var monitoringConnectivity: Boolean = false

    protected var isNetworkConnected: Boolean = false
        private set

    private var isResumed: Boolean = false

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (monitoringConnectivity) {
            checkConnectivity()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    fun checkConnectivity() {
        // Polling does nothing while paused, so this path never fires the hook between onPause and
        // onResume.
        if (!isResumed) return

        val networkInfo = getConnectivityManager(this).activeNetworkInfo

        // A missing active network counts as disconnected.
        isNetworkConnected = if (networkInfo == null) false else networkInfo.isAvailable && networkInfo.isConnected

        onNetworkConnectionChanged(isNetworkConnected)
    }

    internal fun networkConnectionChanged(isConnected: Boolean) {
        isNetworkConnected = isConnected
        onNetworkConnectionChanged(isConnected)
    }

    open fun onNetworkConnectionChanged(isConnected: Boolean) {}
}
