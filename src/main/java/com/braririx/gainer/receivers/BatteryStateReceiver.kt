/*
 * Turns battery broadcasts into an update of the battery state held by the running
 * GainingService's state repository, and skips the update when no service instance exists. The
 * extras give the level percent, charging flag and plug mode, applied through copy. Any throwable
 * is logged if logging is on, sent to Crashlytics once per process, and the state is set to
 * BatteryState.UNKNOWN.
 */
package com.braririx.gainer.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import com.crashlytics.android.Crashlytics
import com.torbelia.rmlogger.Logger
import com.torbelia.rmlogger.LogConfig
import com.braririx.gainer.model.BatteryState
import com.braririx.gainer.service.GainingService

import javax.inject.Inject

class BatteryStateReceiver @Inject constructor() : BroadcastReceiver() {
    companion object {
        private var crashReported = false
    }

    /**
     * A getter, so the service is looked up again on every access.
     */
    private val repository get() = GainingService.getInstance()?.stateRepository

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val scale = intent.getIntExtra("scale", -1)
            val level = intent.getIntExtra("level", -1)
            // Level 45 of scale 50 gives 90; a missing extra (-1) or a level of 0 gives -1.
            val levelPercent = if (scale > 0 && level > 0)  {
                (level * 100.0f / scale).toInt()
            } else {
                -1
            }

            val status = intent.getIntExtra("status", -1)
            val chargePlug = intent.getIntExtra("plugged", -1)
            repository?.updateState {
                // Only the listed fields change; charging is true for ACTION_POWER_CONNECTED or a
                // charging or full status, and false otherwise.
                it.copy(
                    charging = if (intent.action == Intent.ACTION_POWER_CONNECTED ||
                        status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                        true
                    } else if (intent.action == Intent.ACTION_POWER_DISCONNECTED) {
                        false
                    } else {
                        false
                    },
                    pluggedMode = when (chargePlug) {
                        // Any other plug value, including a missing extra, maps to NONE.
                        BatteryManager.BATTERY_PLUGGED_AC -> BatteryState.Companion.PluggedMode.AC
                        BatteryManager.BATTERY_PLUGGED_USB -> BatteryState.Companion.PluggedMode.USB
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> BatteryState.Companion.PluggedMode.WIRELESS
                        else -> BatteryState.Companion.PluggedMode.NONE
                    },
                    scale = scale,
                    level = level,
                    levelPercent = levelPercent
                )
            }
        } catch (t: Throwable) {
            if (LogConfig.isLoggingEnabled()) {
                Logger.log("BatteryStateReceiver", "", t)
            }
            // The flag lives in the companion, so every receiver instance shares it.
            if (!crashReported) {
                crashReported = true
                Crashlytics.logException(t)
            }
            repository?.updateState(BatteryState.UNKNOWN)
        }
    }
}
