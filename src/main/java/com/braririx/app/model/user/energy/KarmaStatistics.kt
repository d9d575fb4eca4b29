/*
 * Turns a statistics JSON object into date-grouped karma transactions. of reads the object's
 * "transactions" array and hands it to ofJson. ofJson turns each element into an
 * AggregatedKarmaTransaction, made of its "date" plus its nested "transactions" parsed by
 * KarmaDomainTransaction.ofJson. Both paths yield an empty list for an empty array. The delta is
 * always KarmaDelta(0.0, true).
 */
package com.braririx.app.model.user.energy

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

data class KarmaStatistics(
        val aggregatedTransactions: List<AggregatedKarmaTransaction>,
        val delta: KarmaDelta
) : Serializable {
    companion object {
        fun of(json: JSONObject): KarmaStatistics {
            val transactionsJson = json.getJSONArray("transactions")
            return if (transactionsJson.length() == 0)
                KarmaStatistics(ArrayList<AggregatedKarmaTransaction>(), KarmaDelta(0.0, true))
            else
                ofJson(transactionsJson)
        }

        @JvmStatic
        fun ofJson(jsonArray: JSONArray): KarmaStatistics {
            if (jsonArray.length() == 0) {
                return KarmaStatistics(ArrayList<AggregatedKarmaTransaction>(), KarmaDelta(0.0, true))
            }
            return KarmaStatistics((0 until jsonArray.length())
                    .map { jsonArray[it] as JSONObject }
                    .map { jsonElement ->
                        val transactionsJson = jsonElement.getJSONArray("transactions")
                        val transactions = (0 until transactionsJson.length())
                                .map { transactionsJson[it] as JSONObject }
                                .map { KarmaDomainTransaction.ofJson(it) }
                        AggregatedKarmaTransaction(jsonElement.getLong("date"), transactions)
                    }
                    .sortedByDescending { it.date },
                    KarmaDelta(0.0, true))
        }
    }
}
