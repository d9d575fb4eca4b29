/*
 * Immutable snapshot of charging flag, plug source and charge level; UNKNOWN is not charging,
 * unplugged, with -1 in every numeric field.
 */
package com.braririx.gainer.model

import kotlin.jvm.JvmField

data class BatteryState(
    val charging: Boolean,
    val mode: PluggedMode,
    val scale: Int,
    val level: Int,
    val levelPercent: Int
) {

    fun isCharging(): Boolean = charging

    companion object {
        enum class PluggedMode {
            AC,
            USB,
            WIRELESS,
            NONE
        }

        @JvmField val UNKNOWN = BatteryState(false, PluggedMode.NONE, -1, -1, -1)
    }
}
