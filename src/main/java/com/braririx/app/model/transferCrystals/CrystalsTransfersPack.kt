/*
 * Parses one page of crystal transfers together with its paging fields, hasNext and the cursor.
 * Each array element goes through CrystalsTransferTransaction.of, so one malformed element makes
 * the whole page fail.
 */
package com.braririx.app.model.transferCrystals

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import utils.json.toList
import java.io.Serializable

data class CrystalsTransfersPack(val transfers: List<CrystalsTransferTransaction>,
                                 val hasNext: Boolean,
                                 val nextCursor: String) : Serializable {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject): CrystalsTransfersPack =
                try {
                    CrystalsTransfersPack (
                            hasNext = json.getBoolean("hasNext"),
                            nextCursor = json.getString("endCursor"),
                            transfers = json.getJSONArray("transfers")
                                    .toList(CrystalsTransferTransaction::of)
                    )
                } catch (t: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                    throw t
                }
    }
}
