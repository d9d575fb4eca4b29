/*
 * Declares battery-optimization exemption checks and the calls that open the related system
 * settings.
 */
package com.braririx.app.managers

interface DozeModeManager {
    fun isIgnoringBatteryOptimization(): Boolean
    fun toWhitelistSettings()
    fun requestIgnoreBatteryOptimization()
}
