/*
 * Closed set of referral sources, each a singleton supplying a fixed type string.
 */
package com.braririx.app.interactors

sealed class ReferralCodeSource {
    abstract val type: String

    object Common : ReferralCodeSource() {
        override val type: String = "android"
    }

    object Telegram : ReferralCodeSource() {
        override val type: String = "ads_bot"
    }
}
