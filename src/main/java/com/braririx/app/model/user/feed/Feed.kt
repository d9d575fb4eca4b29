/*
 * Parses a feed JSON object into news, private messages and the daily bonus state, handing each
 * part to the matching of() factory.
 */
package com.braririx.app.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

import utils.json.toList

data class Feed(
        val news: List<News>,
        val messages: List<Message>,
        val dailyBonusState: DailyBonusState
) : Serializable {
    companion object {
        @JvmStatic
        fun of(json: JSONObject): Feed {
            try {
                // News is sorted newest first by addedTime, while messages keep the array's order;
                // a failure in any nested parser is logged again here and thrown again.
                return Feed(
                        news = json.getJSONArray("news").toList(News.Companion::of).sortedByDescending { news -> news.addedTime },
                        messages = json.getJSONArray("privateMessages").toList(Message.Companion::of),
                        dailyBonusState = DailyBonusState.of(json.getJSONObject("dailyBonusState"))
                )
            } catch (error: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", error)
                throw error
            }
        }
    }
}
