/*
 * Builds the receiving user of a transfer from its JSON object. It logs the raw input at info
 * level before parsing, and on failure it logs the error and rethrows it.
 */
package com.braririx.app.model.transferCrystals

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class TransferCrystalsReceiver(val id: Long,
                                      val userName: String,
                                      val avatarURL: String,
                                      val shortLink: String) : Serializable {

    companion object {
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): TransferCrystalsReceiver =
                try {
                    // Every object is logged before parsing, including valid ones; the sender
                    // parser logs only on failure.
                    Log.i("TransferCrystalsReceiver", "parse json: $json")
                    TransferCrystalsReceiver (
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
