/*
 * Parses one page of users from a JSON object into suspect DTOs plus the paging cursor and the
 * has-next flag.
 */
package com.braririx.app.model.suspects

import android.util.Log

import org.json.JSONException
import org.json.JSONObject

import utils.json.toList

data class SuspectsPackDTO(
        val items: List<SuspectDTO>,
        val hasNext: Boolean,
        val nextCursor: String
) {

    companion object {

        @Throws(JSONException::class)
        fun of(json: JSONObject): SuspectsPackDTO {
            try {
                // A missing or wrongly typed users, endCursor or hasNext key, or a failure in the
                // per-item mapper, throws. The catch logs the whole JSON and rethrows the same
                // exception to the caller.
                return SuspectsPackDTO(
                        items = json.getJSONArray("users").toList(SuspectDTO.Companion::of),
                        nextCursor = json.getString("endCursor"),
                        hasNext = json.getBoolean("hasNext")
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
