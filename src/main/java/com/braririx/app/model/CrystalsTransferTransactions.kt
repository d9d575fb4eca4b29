/*
 * Parses the "transfers" array with `toList`, turning each element into a transfer through
 * `CrystalsTransferTransaction.of`, and orders the result by largest `transferTime` first. Parse
 * failures are logged with the full JSON and rethrown.
 */
package com.braririx.app.model

import android.util.Log
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import java.io.Serializable
import org.json.JSONObject
import utils.json.toList

data class CrystalsTransferTransactions(
    val crystalsTransfers: List<CrystalsTransferTransaction>
): Serializable {
    companion object {
        fun of(json: JSONObject): CrystalsTransferTransactions = try {
            // `sortedByDescending` is stable, so transfers with equal times keep their array
            // order.
            val crystalsTransfersList = json.getJSONArray("transfers").toList(CrystalsTransferTransaction.Companion::of).sortedByDescending { it.transferTime }
            CrystalsTransferTransactions(crystalsTransfersList)
        } catch (t: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
