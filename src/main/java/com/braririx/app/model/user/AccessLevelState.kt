package com.braririx.app.model.user

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Класс-обёртка, содержащий информацию о текущем
 * уровне доступа пользователя.
 * @param actualAccessLevel  актуальный уровень доступа пользователя;
 * @param expired  — признак того, что уровень доступа истёк;
 * @param secondsToExpire  — через сколько секунд уровень доступа истечёт.
 */
data class AccessLevelState(
    val actualAccessLevel: Int,
    val secondsToExpire: Int,
    val expired: Boolean
) : Serializable {

    /**
     * Keys written here must match the ones read in fromJson, so that toJson().toString() parses
     * back to an equal object.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("actualAccessLevel", actualAccessLevel)
            put("secondsToExpire", secondsToExpire)
            put("expired", expired)
        }
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: String): AccessLevelState {
            val objectFromJson = JSONObject(json)
            // Every field is required. A missing key throws JSONException. A value of another type
            // throws ClassCastException, and so does a number beyond Int range, which parses as
            // Long.
            return AccessLevelState(
                actualAccessLevel = objectFromJson.get("actualAccessLevel") as Int,
                secondsToExpire = objectFromJson.get("secondsToExpire") as Int,
                expired = objectFromJson.get("expired") as Boolean
            )
        }
    }
}
