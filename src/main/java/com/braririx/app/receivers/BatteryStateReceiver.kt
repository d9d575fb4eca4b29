/*
 * Turns battery broadcasts into a BatteryState value that lives in a process-wide relay, which
 * subscribers read through batteryState. onReceive reads scale, level, status and plug type from
 * the intent extras and works out a percentage. It then passes a copy-based transformation to
 * update, which publishes the result only when it differs from the current value. Any exception
 * resets the relay to STUB. Because the relay and update live in the companion object, every
 * receiver instance shares one state.
 */
package com.braririx.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.crashlytics.android.Crashlytics
import com.torbelia.scout.Scout
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import javax.inject.Inject

class BatteryStateReceiver @Inject constructor() : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val levelInt: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            // The percentage is truncated: scale 200 and level 57 give 5700/200 = 28.5, which is
            // stored as 28. A missing scale or level gives -1.
            val levelPercent: Int = if (scale > 0 && levelInt > 0) ((levelInt * 100f) / scale).toInt() else -1
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            update {
                // A POWER_CONNECTED broadcast counts as charging even when its status extra is
                // absent; otherwise only CHARGING or FULL status counts.
                val isCharging = intent.action == Intent.ACTION_POWER_CONNECTED ||
                        status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

                it.copy(
                    charging = isCharging,
                    mode = when (plugged) {
                        // Any other plug value, including the -1 default for a missing extra,
                        // falls through to NONE.
                        BatteryManager.BATTERY_PLUGGED_AC -> BatteryState.Companion.PluggedMode.AC
                        BatteryManager.BATTERY_PLUGGED_USB -> BatteryState.Companion.PluggedMode.USB
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> BatteryState.Companion.PluggedMode.WIRELESS
                        else -> BatteryState.Companion.PluggedMode.NONE
                    },
                    scale = scale,
                    level = levelInt,
                    levelPercent = levelPercent
                )
            }
        } catch (t: Throwable) {
            Scout.e(TAG, "", t)
            if (!crashSentToCrashlytics) {
                crashSentToCrashlytics = true
                Crashlytics.logException(t)
            }
            // On failure the shared state is reset to STUB rather than left at the last reading.
            relay.accept(BatteryState.STUB)
        }
    }

    data class BatteryState(val charging: Boolean,
                            val mode: PluggedMode,
                            val scale: Int,
                            val level: Int,
                            val levelPercent: Int) {
        companion object {
            enum class PluggedMode {
                AC, USB, WIRELESS, NONE
            }

            const val NO_VALUE = -1

            @JvmField
            val STUB = BatteryState(charging = false,
                    mode = PluggedMode.NONE,
                    scale = NO_VALUE,
                    level = NO_VALUE,
                    levelPercent = NO_VALUE)
        }
    }

    companion object {
        private const val TAG = "BatteryStateReceiver"

        private var crashSentToCrashlytics = true

        /**
         * Starts at STUB, so value is never null and a new subscriber gets a state at once.
         */
        private val relay = BehaviorRelay.createDefault(BatteryState.STUB)

        @JvmStatic
        val batteryState: Observable<BatteryState>
            get() = relay

        // Recomputes the state until no concurrent change happened in between
        @JvmStatic
        private fun update(block: (BatteryState) -> BatteryState) {
            while (true) {
                val value = relay.value!!
                val new = block(value)
                // block runs outside the lock, which guards only the compare-and-publish. Equality
                // is the data class field comparison, so an unchanged state is not emitted again.
                synchronized(this) {
                    if (relay.value == value) {
                        if (relay.value != new) {
                            relay.accept(new)
                        }
                        return
                    }
                }
            }
        }
    }
}
