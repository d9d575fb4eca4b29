/*
 * Builds one suspect record from a JSON object through of(), which reads each field by key, then
 * logs and rethrows any failure.
 */
package com.braririx.app.model.suspects

import android.util.Log
import org.json.JSONObject

data class SuspectDTO(
        val serverId: Long,
        val profileId: String,
        val profileAvatarURL: String,
        val profileShortLink: String,
        val profileName: String,
        val followedAt: Long,
        val relationId: Long,
        val hash: String
) {
    companion object {

        /**
         * Keys differ from field names: userId fills serverId, siteId fills profileId, and hash
         * comes from the nested meta object. A missing key or meta object throws.
         */
        fun of(json: JSONObject): SuspectDTO = try {
            SuspectDTO(
                    serverId = json.getLong("userId"),
                    profileAvatarURL = json.getString("avatarURL"),
                    profileShortLink = json.getString("userURL"),
                    profileName = json.getString("userName"),
                    followedAt = json.getLong("followedAt"),
                    relationId = json.getLong("relationId"),
                    hash = json.getJSONObject("meta").getString("hash"),
                    profileId = json.getString("siteId")
            )
        } catch (throwable: Throwable) {
            // The whole JSON is logged, then the error is rethrown unchanged.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
            throw throwable
        }
    }
}
