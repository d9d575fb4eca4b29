/*
 * On each broadcast, reads the active network and forwards a connected flag to the activity that
 * ActivityLifeCycleObserver reports as current, if there is one.
 */
package com.dorteza.android.common.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorteza.android.common.ActivityLifeCycleObserver
import com.dorteza.android.extentions.getConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val networkInfo = getConnectivityManager(context).activeNetworkInfo

        val isConnected = if (networkInfo == null) {
            false
        } else {
            // A connecting network counts as connected here, unlike checkConnectivity, which needs
            // it both available and connected.
            networkInfo.isConnectedOrConnecting
        }

        ActivityLifeCycleObserver.currentActivity?.networkConnectionChanged(isConnected)
    }
}
