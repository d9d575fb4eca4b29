package com.braririx.app.model.user

import android.util.Log

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Обёртка для информации об отношениях между
 * профилем и просматривающим его пользователем.
 * Содержит в себе данные о:
 * @param isPrivate  закрытости профиля,
 * @param hasRequestedViewer  запросе на подписку к просматривающему,
 * @param isFollowedByViewer  подписке просматривающего на профиль,
 * @param followsViewer  подписке профиля на просматривающего,
 * @param hasBlockedViewer  блокировке просматривающего профилем,
 * @param isVerified  верификации профиля,
 * @param blockedByViewer  блокировке профиля просматривающим.
 */
data class InstagramProfileState(
    val isPrivate: Boolean,
    val hasRequestedViewer: Boolean,
    val isFollowedByViewer: Boolean,
    val followsViewer: Boolean,
    val hasBlockedViewer: Boolean,
    val isVerified: Boolean,
    val blockedByViewer: Boolean
) : Serializable {

    companion object {
        @Throws(JSONException::class)
        fun ofJson(json: JSONObject): InstagramProfileState {
            return try {
                // All seven keys are required, and the first missing one throws JSONException.
                // getBoolean also accepts the strings "true" and "false" in any letter case. Named
                // arguments keep the mapping independent of declaration order.
                InstagramProfileState(
                    isPrivate = json.getBoolean("isPrivate"),
                    hasRequestedViewer = json.getBoolean("hasRequestedViewer"),
                    isFollowedByViewer = json.getBoolean("isFollowedByViewer"),
                    followsViewer = json.getBoolean("followsViewer"),
                    hasBlockedViewer = json.getBoolean("hasBlockedViewer"),
                    isVerified = json.getBoolean("isVerified"),
                    blockedByViewer = json.getBoolean("blockedByViewer")
                )
            } catch (exception: Throwable) {
                // The full payload is logged before the exception is rethrown unchanged to the
                // caller.
                Log.e(
                    "mapJson():",
                    "Не удалось спарсить JSON: ${json}",
                    exception
                )
                throw exception
            }
        }
    }
}
