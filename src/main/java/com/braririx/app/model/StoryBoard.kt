/*
 * Maps a JSON object to a StoryBoard, turning the "stories" array into Story values through the
 * toList extension and Story.of.
 */
package com.braririx.app.model

import org.json.JSONObject
import utils.json.toList

data class StoryBoard(val id: Long,
                      val seen: Boolean,
                      val hasStories: Boolean,
                      val stories: List<Story>) {

    companion object {
        @JvmStatic
        fun of(json: JSONObject): StoryBoard {
            return StoryBoard(
                    id = json.getLong("id"),
                    seen = json.getBoolean("seen"),
                    hasStories = json.getBoolean("hasStories"),
                    stories = json.getJSONArray("stories").toList(Story.Companion::of)
            )
        }
    }

}
