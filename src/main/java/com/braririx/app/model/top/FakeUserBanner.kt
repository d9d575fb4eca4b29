/*
 * Holds a banner's title and rich-text description, built from JSON by the companion parser, which
 * reads both fields and logs and then rethrows any failure.
 */
package com.braririx.app.model.top

import android.util.Log
import com.braririx.app.model.JsonParser
import com.braririx.app.model.core.RichText
import org.json.JSONObject

data class FakeUserBanner(val title: String,
                     val description: RichText
) {
    companion object: JsonParser<FakeUserBanner> {
        @JvmStatic
        override fun of(json: JSONObject): FakeUserBanner = try {
            FakeUserBanner(
                    json.getString("title"),
                    RichText.of(json.getJSONObject("description"))
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            // Rethrowing means a bad payload never yields a half-filled banner, while the log
            // keeps the raw JSON for diagnosis.
            throw t
        }
    }
}
