/*
 * Maps a JSON object to a Story; getLong and getString throw JSONException when "id" or
 * "takenAtTimestamp" is missing.
 */
package com.braririx.app.model

import org.json.JSONObject

data class Story(val id: Long,
                 val takenAtTimestamp: String) {

    companion object {
        @JvmStatic
        fun of(json: JSONObject): Story {
            return Story(
                    id = json.getLong("id"),
                    takenAtTimestamp = json.getString("takenAtTimestamp")
            )
        }
    }
}
