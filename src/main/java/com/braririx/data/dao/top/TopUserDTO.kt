/*
 * Immutable record of one top-list user, built from a JSONObject by its companion, which serves as
 * the JsonMapper and runs the parse through mapJson so that failures are logged and rethrown.
 */
package com.braririx.data.dao.top

import com.braririx.data.dao.JsonMapper
import com.braririx.data.dao.mapJson
import org.json.JSONObject

data class TopUserDTO(
    val userName: String,
    val shortLink: String,
    val avatarURL: String,
    val hash: String,
    val instagramID: String,
    val instagramURL: String,
    val millisRemains: Long,
    val gotFollowers: Int,
    val crystalsReward: Int,
    val rank: Long,
    val languageKey: String,
    val addedByUser: Long
) {

    companion object: JsonMapper<TopUserDTO> {
        /**
         * JvmStatic also exposes of as a static method on TopUserDTO for Java callers.
         */
        @JvmStatic
        override fun of(json: JSONObject): TopUserDTO {
            return json.mapJson {
                // Several JSON keys differ from the property names: userURL feeds shortLink,
                // siteId feeds instagramID, externalURL feeds instagramURL and name feeds
                // userName. secondsRemains is scaled, so 90 becomes 90000.
                TopUserDTO(
                    shortLink = getString("userURL"),
                    avatarURL = getString("avatarURL"),
                    hash = getString("hash"),
                    crystalsReward = getInt("crystalsReward"),
                    gotFollowers = getInt("gotFollowers"),
                    millisRemains = getLong("secondsRemains") * 1000,
                    instagramID = getString("siteId"),
                    instagramURL = getString("externalURL"),
                    rank = getLong("rank"),
                    userName = getString("name"),
                    languageKey = getString("language"),
                    addedByUser = getLong("addedByUser")
                )
            }
        }
    }
}
