/*
 * Builds a ProductFeature from server JSON, picking title and description text for the device
 * language. Any parsing failure is logged with the whole JSON and rethrown.
 */
package com.braririx.app.billing.model

import android.util.Log

import java.util.Locale

import org.json.JSONObject

data class ProductFeature(
        val id: Long,
        val rank: Int,
        val title: String,
        val description: String,
        val iconURL: String,
        val visible: Boolean
) {

    companion object {
        fun of(json: JSONObject): ProductFeature {
            try {
                val locale = Locale.getDefault()
                // Only the language part of the locale is used, so regional variants such as en-GB
                // and en-US read the same entry.
                val languageKey = locale.language

                // Title and description are objects keyed by language code. A missing device
                // language falls back to "en", and if "en" is also absent, getString throws.
                val title = json.getJSONObject("title").run {
                    if (has(languageKey)) {
                        getString(languageKey)
                    } else {
                        getString("en")
                    }
                }
                val description = json.getJSONObject("description").run {
                    if (has(languageKey)) {
                        getString(languageKey)
                    } else {
                        getString("en")
                    }
                }
                val id = json.getLong("id")
                val visible = json.getBoolean("visible")
                val iconURL = json.getString("icon_url")
                val rank = json.getInt("rank")

                return ProductFeature(id, rank, title, description, iconURL, visible)
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}
