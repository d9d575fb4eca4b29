/*
 * Reads two required integers from JSON into an immutable value.
 */
package com.braririx.app.model

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class ExchangeKarmaProperties(
    val crystalsToReceive: Int,
    val energyToExchange: Int
) : Serializable {
    companion object {
        @JvmStatic fun of(json: JSONObject): ExchangeKarmaProperties = try {
            ExchangeKarmaProperties(
                crystalsToReceive = json.getInt("crystalsToReceive"),
                energyToExchange = json.getInt("energyToExchange")
            )
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
