/*
 * Turns a JSON object with "tag" and "which" strings into a serializable icon value. The "which"
 * code is matched case-insensitively, and an unknown code becomes UNDEFINED instead of failing.
 * Parse errors are logged and then rethrown.
 */
package com.braririx.app.model.core

import android.util.Log
import com.braririx.app.model.JsonParser
import java.io.Serializable
import org.json.JSONObject

data class RichEmbeddedIcon(
    val tag: String,
    val which: Which
) : Serializable {
    enum class Which(val whichString: String) : Serializable {
        CRYSTAL("crystal"), KARMA("karma"), UNDEFINED("undefined");

        companion object {
            /**
             * A case-insensitive match: "Karma" gives KARMA, while null or an unmatched code such
             * as "gold" gives UNDEFINED.
             */
            fun of(whichString: String?): Which = Which.values().find {
                it.whichString.equals(whichString, true)
            } ?: UNDEFINED
        }
    }

    companion object: JsonParser<RichEmbeddedIcon> {
        @JvmStatic
        override fun of(json: JSONObject): RichEmbeddedIcon = try {
            RichEmbeddedIcon(
                tag = json.getString("tag"),
                which = Which.of(json.getString("which"))
            )
        } catch (e: Throwable) {
            // The same throwable is rethrown after logging, so a missing key still fails the
            // caller.
            Log.e("mapJson():", "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043f\u0430\u0440\u0441\u0438\u0442\u044c JSON: $json", e)
            throw e
        }
    }
}
