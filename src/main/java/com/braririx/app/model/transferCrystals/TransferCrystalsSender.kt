/*
 * Builds the sending user of a transfer from the same JSON shape the receiver parser reads, using
 * the same key mapping. Only failures are logged, and the exception is then rethrown.
 */
package com.braririx.app.model.transferCrystals

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class TransferCrystalsSender(val id: Long,
                                  val userName: String,
                                  val avatarURL: String,
                                  val shortLink: String) : Serializable {

    companion object {
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): TransferCrystalsSender =
                try {
                    // "userId" fills id and "userURL" fills shortLink. If any of the four keys is
                    // missing, its getter throws JSONException.
                    TransferCrystalsSender (
                            id = json.getLong("userId"),
                            userName = json.getString("userName"),
                            avatarURL = json.getString("avatarURL"),
                            shortLink = json.getString("userURL")
                    )
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
    }
}
