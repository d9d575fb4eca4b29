/*
 * Builds a serializable link from JSON. The tag, type and link strings are required, and the text
 * may be null. An unknown type falls back to RichLinkType.UNDEFINED.
 */
package com.braririx.app.model.core

import android.util.Log
import com.braririx.app.model.JsonParser
import com.braririx.data.dao.getNullableString
import java.io.Serializable
import org.json.JSONObject

data class RichLink(
    val tag: String,
    val link: String,
    val text: String?,
    val type: RichLinkType
) : Serializable {
    companion object: JsonParser<RichLink> {
        @JvmStatic
        override fun of(json: JSONObject): RichLink = try {
            RichLink(
                tag = json.getString("tag"),
                type = RichLinkType.of(json.getString("type")),
                link = json.getString("link"),
                text = json.getNullableString("text")
            )
        } catch (e: Throwable) {
            // Any failure, such as a missing "link" key, is logged with the offending JSON and
            // rethrown unchanged.
            Log.e("mapJson():", "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json", e)
            throw e
        }
    }
}
