/*
 * Parses the three texts of the referral system screen from JSON through a companion that
 * implements JsonParser.
 */
package com.braririx.app.model

import com.torbelia.scout.Scout

import java.io.Serializable

import org.json.JSONObject

data class ReferralSystemScreenStrings(
        val dialogTitle: String,
        val topic: String,
        val message: String
) : Serializable {
    companion object : JsonParser<ReferralSystemScreenStrings> {

        private const val TAG = "ReferralSystemScreenStrings"

        @JvmStatic
        override fun of(json: JSONObject): ReferralSystemScreenStrings {
            try {
                val topic = json.getString("topic")
                val message = json.getString("message")
                val dialogTitle = json.getString("dialogTitle")
                // The constructor takes its arguments by position in the order dialogTitle, topic,
                // message, which differs from the read order above. Changing this order would swap
                // the texts.
                return ReferralSystemScreenStrings(dialogTitle, topic, message)
            } catch (t: Throwable) {
                // Reports the failure through Scout and rethrows it to the caller.
                Scout.e(TAG, "", t)
                throw t
            }
        }
    }
}
