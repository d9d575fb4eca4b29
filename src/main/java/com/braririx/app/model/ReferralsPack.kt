/*
 * Builds one page of referrals from a JSON object: each element of the "referrals" array goes
 * through Referral.of, next to the paging flag and cursor.
 */
package com.braririx.app.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class ReferralsPack(val items: List<Referral>,
                         val hasNext: Boolean,
                         val nextCursor: String) : Serializable {

    companion object {

        fun of(json: JSONObject): ReferralsPack {
            try {
                val jsonArray = json.getJSONArray("referrals")
                val items = (0 until jsonArray.length())
                        .map { jsonArray.getJSONObject(it) }
                        .map(Referral.Companion::of)
                val hasNext = json.getBoolean("hasNext")
                // The cursor is read from the "endCursor" key but stored as nextCursor.
                val endCursor = json.getString("endCursor")
                return ReferralsPack(items, hasNext, endCursor)
            } catch (e: Throwable) {
                // Any parse failure, including one thrown by Referral.of, is logged with the whole
                // JSON and then rethrown, so callers still receive it.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}
