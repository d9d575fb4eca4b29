/*
 * Builds a Referral from JSON, reading some values from the top level and others from the nested
 * profile and referralProgressId objects.
 */
package com.braririx.app.model

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class Referral(
    val id: Long,
    val siteId: Long,
    val siteAvatarURL: String,
    val siteShortLink: String,
    val siteName: String,
    val gettingCrystalsForRewards: Int,
    val expiredDate: Long,
    val gettingCrystalsToday: Int
) : Serializable {
    companion object {
        @Throws(JSONException::class)
        fun of(json: JSONObject): Referral {
            try {
                val profile = json.getJSONObject("profile")
                // Only the id, site id, crystal total and expiry date come from JSON. The avatar,
                // link and name are set to empty strings and today's crystals is set to zero.
                return Referral(
                        id = json.getLong("referralId"),
                        siteId = profile.getLong("userId"),
                        siteAvatarURL = "",
                        siteShortLink = "",
                        siteName = "",
                        gettingCrystalsForRewards = json.getInt("totalGotCrystals"),
                        expiredDate = json.getJSONObject("referralProgressId").getLong("forDate"),
                        gettingCrystalsToday = 0
                )
            } catch (t: Throwable) {
                // Logs the raw JSON and rethrows, so callers still see the parse failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }
}
