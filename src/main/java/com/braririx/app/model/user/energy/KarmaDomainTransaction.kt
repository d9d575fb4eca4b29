/*
 * Builds one domain's karma entry from a JSON object. The karma value is read from the "energySum"
 * field, not from a field named karma.
 */
package com.braririx.app.model.user.energy

import android.util.Log
import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class KarmaDomainTransaction(val domain: String, val karma: Double) : Serializable {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun ofJson(json: JSONObject) = try {
            KarmaDomainTransaction(json.getString("domain"), json.getDouble("energySum"))
        } catch (throwable: Throwable) {
            // Any failure is logged with the full JSON and then rethrown unchanged. Callers still
            // get the JSONException for a missing or non-numeric field.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
            throw throwable
        }
    }
}
