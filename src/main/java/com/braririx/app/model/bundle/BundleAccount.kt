/*
 * Builds one bundle member from a JSON entry. The identity fields come from a nested "profile"
 * object, while the added time and relation id are top-level keys. A missing or mistyped key makes
 * org.json throw, and that exception is logged with the whole entry and then rethrown unchanged.
 */
package com.braririx.app.model.bundle

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

data class BundleAccount(
    val id: Long,
    val iid: String,
    val name: String,
    val shortLink: String,
    val avatarURL: String,
    val addedTime: Long,
    val relationId: Long
) : Serializable {
    companion object {
        @JvmStatic
        fun of(json: JSONObject): BundleAccount {
            return try {
                // Key mapping: profile.userId becomes id, profile.siteId becomes iid,
                // profile.userName becomes name, and profile.userURL becomes shortLink.
                val profileJson = json.getJSONObject("profile")
                val id = profileJson.getLong("userId")
                val iid = profileJson.getString("siteId")
                val name = profileJson.getString("userName")
                val shortLink = profileJson.getString("userURL")
                val avatarURL = profileJson.getString("avatarURL")
                val addedTime = json.getLong("addedAt")
                val relationId = json.getLong("relationId")
                BundleAccount(
                    id,
                    iid,
                    name,
                    shortLink,
                    avatarURL,
                    addedTime,
                    relationId
                )
            } catch (exception: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", exception)
                throw exception
            }
        }
    }
}
