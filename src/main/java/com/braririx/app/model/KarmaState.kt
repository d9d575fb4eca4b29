/*
 * Builds a serializable karma state from JSON, reading flags and numbers directly and handing the
 * exchangeProperties and view objects to their own of factories. Failures are logged with the full
 * payload and rethrown, so callers never get a partly filled object.
 */
package com.braririx.app.model

import android.util.Log
import java.io.Serializable
import org.json.JSONObject

data class KarmaState(
        val canExchangeToCrystals: Boolean,
        val exchangeProperties: ExchangeKarmaProperties,
        val needToRestore: Boolean,
        val restorePrice: Int,
        val daysForRestoring: Int,
        val view: KarmaStateView
) : Serializable {
    companion object {
        @JvmStatic
        fun of(json: JSONObject): KarmaState {
            try {
                return KarmaState(
                        canExchangeToCrystals = json.getBoolean("canExchangeToCrystals"),
                        exchangeProperties = ExchangeKarmaProperties.of(
                                json.getJSONObject("exchangeProperties")
                        ),
                        needToRestore = json.getBoolean("needToRestore"),
                        restorePrice = json.getInt("restorePrice"),
                        daysForRestoring = json.getInt("daysForRestoring"),
                        view = KarmaStateView.of(
                                json.getJSONObject("view")
                        )
                )
            } catch (throwable: Throwable) {
                // Rethrowing the same instance keeps the original exception type and stack trace
                // for the caller.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", throwable)
                throw throwable
            }
        }
    }
}
