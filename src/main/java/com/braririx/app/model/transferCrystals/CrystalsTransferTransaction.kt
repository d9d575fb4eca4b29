/*
 * Turns one crystals-transfer JSON object into a serializable record, handing the nested "sender"
 * and "receiver" objects to their own parsers. Callers use of for the transfer object itself, or
 * ofRaw when it sits under a key of a parent object. Any failure is logged together with the JSON
 * that was being read and then rethrown unchanged, so callers still get the original exception.
 */
package com.braririx.app.model.transferCrystals

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class CrystalsTransferTransaction(val id: Long,
                                       val costForSender: Int,
                                       val crystalsAmount: Int,
                                       val sender: TransferCrystalsSender,
                                       val receiver: TransferCrystalsReceiver,
                                       val transactionType: String,
                                       val transferTime: Long
) : Serializable {

    companion object {
        fun of(json: JSONObject): CrystalsTransferTransaction =
                try {
                    // Every key is required: a missing key or a value the getter cannot convert
                    // makes it throw JSONException, which the catch logs and rethrows.
                    CrystalsTransferTransaction (
                            id = json.getLong("id"),
                            costForSender = json.getInt("costForSender"),
                            crystalsAmount = json.getInt("crystalsAmount"),
                            sender = json.getJSONObject("sender").let(TransferCrystalsSender::ofJSON),
                            receiver = json.getJSONObject("receiver").let(TransferCrystalsReceiver::ofJSON),
                            transactionType = json.getString("transactionType"),
                            transferTime = json.getLong("transferTime")
                    )
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
        @Throws(JSONException::class)
        fun ofRaw(json: JSONObject, key: String): CrystalsTransferTransaction =
                try {
                    // A failure inside of is logged twice: once with the inner object and once
                    // here with the whole parent.
                    json.getJSONObject(key)
                            .let(::of)
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
    }
}
