/*
 * Holds process identity and version settings as an immutable value. The server version is an enum
 * whose string keys map back to constants.
 */
package com.braririx.app.model

data class AppConfigs (
        val mainProcessPid: Int,
        val mainProcessUid: Int,
        val mainProcessTid: Int,
        val mainProcessName: String,
        val appVersion: String,
        val serverVersion: ServerVersion,
        val defaultAppVersion: String,
        val initialAppVersion: String,
        val initialServerVersion: ServerVersion
) {
    enum class ServerVersion (val key: String) {
        DEBUG("debug"), RELEASE("release");

        companion object {
            @JvmStatic
            val DEFAULT = RELEASE

            /**
             * An unknown key, such as "staging", falls back to RELEASE instead of failing.
             */
            fun of (key: String): ServerVersion = ServerVersion
                    .values()
                    .firstOrNull { it.key == key } ?: DEFAULT
        }
    }
}
