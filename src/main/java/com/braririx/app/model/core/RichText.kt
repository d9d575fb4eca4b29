/*
 * Parses rich text from JSON. The text and type strings are required. The links and icons arrays
 * are parsed element by element with RichLink and RichEmbeddedIcon. A null array lookup becomes an
 * empty list. ofText builds plain instances without any JSON.
 */
package com.braririx.app.model.core

import android.util.Log
import com.braririx.app.model.JsonParser
import com.braririx.data.dao.getJSONArrayOrNull
import java.io.Serializable
import kotlin.collections.emptyList
import org.json.JSONException
import org.json.JSONObject
import utils.json.toList

data class RichText(
    val text: String,
    val textType: RichTextType,
    val links: List<RichLink>,
    val icons: List<RichEmbeddedIcon>
) : Serializable {
    companion object: JsonParser<RichText> {
        @JvmStatic
        @Throws(JSONException::class)
        override fun of(json: JSONObject): RichText = try {
            RichText(
                text = json.getString("text"),
                textType = RichTextType.of(json.getString("type")),
                links = json.getJSONArrayOrNull("links")?.toList(RichLink) ?: emptyList(),
                icons = json.getJSONArrayOrNull("icons")?.toList(RichEmbeddedIcon) ?: emptyList()
            )
        } catch (e: Throwable) {
            Log.e("mapJson():", "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json", e)
            throw e
        }

        /**
         * Passing no type, or null, gives RichTextType.DEFAULT (HTML) with no links or icons.
         */
        @JvmStatic
        fun ofText(text: String, type: RichTextType? = null) = RichText(
            text, type ?: RichTextType.DEFAULT, emptyList(), emptyList()
        )
    }
}
