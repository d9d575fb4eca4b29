/*
 * Holds the TOP language setting and whether it was chosen explicitly, either parsed from JSON or
 * taken from a stub.
 */
package com.braririx.app.model.top

import android.util.Log
import com.braririx.data.dao.JsonMapper
import java.util.Locale
import org.json.JSONObject

data class TOPProperties(val language: String,
                         val languageWasSpecified: Boolean
) {
    companion object: JsonMapper<TOPProperties> {
        /**
         * Uses the device's default locale language, marked as not specified; it is read once when
         * the companion is initialized.
         */
        @JvmField
        val STUB = TOPProperties(Locale.getDefault().language, false)

        override fun of(json: JSONObject): TOPProperties = try {
            TOPProperties(
                    json.getString("language"),
                    json.getBoolean("languageWasSpecified")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
