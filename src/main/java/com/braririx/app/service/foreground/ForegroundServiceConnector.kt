/*
 * Declares how callers request foreground state, either keyed by a string tag or as a separate
 * earning mode whose Enabled case carries notification text and icon resource ids.
 */
package com.braririx.app.service.foreground

interface ForegroundServiceConnector {

    fun setForeground(tag: String, foreground: Boolean)

    fun setForeground(foreground: Foreground)

    fun setEarningForeground(foreground: EarningForeground)

    sealed class EarningForeground {

        object Disabled : EarningForeground()

        data class Enabled(
            val contentTitle: String,
            val contentText: String,
            val smallIconRes: Int,
            val largeIconRes: Int
        ) : EarningForeground()
    }

    sealed class Foreground {

        abstract val tag: String

        data class Enabled(
            override val tag: String,
            val duration: ForegroundDuration = ForegroundDuration.None
        ) : Foreground()

        data class Disabled(
            override val tag: String
        ) : Foreground()
    }

    sealed class ForegroundDuration {

        object None : ForegroundDuration()

        /**
         * No range check is made here, so zero or negative amounts are accepted.
         */
        data class Seconds(val amount: Long) : ForegroundDuration()
    }
}
