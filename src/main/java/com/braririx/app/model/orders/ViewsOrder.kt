/*
 * Holds one views order read from a JSON object; the companion parser maps JSON keys onto fields
 * and, if any key is missing or mistyped, logs the whole JSON and rethrows, so callers get a
 * complete order or the exception.
 */
package com.braririx.app.model.orders

import android.util.Log
import com.braririx.app.model.JsonParser
import com.braririx.app.model.user.posts.PostLink
import java.io.Serializable
import org.json.JSONObject

data class ViewsOrder(
    val id: Long,
    val completed: Boolean,
    val displayURL: String,
    val gotViews: Int,
    val needViews: Int,
    val invalid: Boolean,
    val waiting: Int,
    val link: PostLink
) : Serializable {

    companion object : JsonParser<ViewsOrder> {

        override fun of(json: JSONObject): ViewsOrder = kotlin.runCatching {
            // JSON keys differ from field names: got and need fill gotViews and needViews, and
            // targetURL with code build the PostLink.
            ViewsOrder(
                id = json.getLong("id"),
                completed = json.getBoolean("completed"),
                displayURL = json.getString("displayURL"),
                gotViews = json.getInt("got"),
                needViews = json.getInt("need"),
                invalid = json.getBoolean("invalid"),
                waiting = json.getInt("waiting"),
                link = PostLink(
                    json.getString("targetURL"),
                    json.getString("code")
                )
            )
        }.onFailure { error ->
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", error)
        }.getOrThrow()
    }
}
