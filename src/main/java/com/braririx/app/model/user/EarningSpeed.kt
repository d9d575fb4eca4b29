package com.braririx.app.model.user

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Обёртка для информации о текущей скорости
 * начисления вознаграждений.
 * Содержит в себе данные о:
 * @param delayInSeconds  — задержке в секундах,
 * @param speedToDisplay  — строке для отображения скорости,
 * @param speedCoefficient  — коэффициенте скорости.
 */
data class EarningSpeed(
    val delayInSeconds: Int,
    val speedToDisplay: String,
    val speedCoefficient: Double
) : Serializable {

    companion object {
        @Throws(JSONException::class)
        fun ofJSON(json: String): EarningSpeed {
            val objectFromJson = JSONObject(json)
            // Unlike the JSONObject overload, this one does not log. Failures reach the caller
            // directly as JSONException, ClassCastException or NumberFormatException.
            return EarningSpeed(
                delayInSeconds = objectFromJson.get("delayInSeconds") as Int,
                // parsed from text so that integer JSON values are accepted too
                speedCoefficient = objectFromJson.get("speedCoefficient").toString().toDouble(),
                speedToDisplay = objectFromJson.get("speedToDisplay") as String
            )
        }

        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): EarningSpeed {
            return try {
                EarningSpeed(
                    delayInSeconds = json.get("delayInSeconds") as Int,
                    speedCoefficient = json.get("speedCoefficient").toString().toDouble(),
                    speedToDisplay = json.get("speedToDisplay") as String
                )
            } catch (exception: Throwable) {
                // The whole object is logged so that the payload that failed to parse can be
                // inspected.
                Log.e(
                    "mapJson():",
                    "Не удалось спарсить JSON: ${json}",
                    exception
                )
                // The exception is rethrown unchanged, so callers may receive ClassCastException
                // or NumberFormatException, not only the declared JSONException.
                throw exception
            }
        }
    }
}
