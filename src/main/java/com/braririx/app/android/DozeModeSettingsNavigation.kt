package com.braririx.app.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/**
 * Sends the user to the system prompt that asks to exempt this app from battery optimizations, but
 * only if the app is not already exempt.
 */
object DozeModeSettingsNavigation : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        val intent = Intent()
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        // When the app is already exempt, nothing is launched and the call just returns.
        if (!isIgnoringOptimizations) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        }
    }
}
