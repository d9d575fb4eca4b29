/*
 * Purchase record for a crystal pack, built from a JSON object by of(). of() reads each key with
 * org.json's throwing getters, so an absent key raises JSONException rather than yielding a
 * partial record. The JSON key orderId is stored as id.
 */
package com.braririx.model

import org.json.JSONObject
import java.io.Serializable

data class BoughtCrystals(
        val crystalsAmount: Int,
        override val purchaseSource: String,
        override val description: String,
        override val productId: String,
        override val id: String,
        override val purchaseTimestamp: Long,
        override val status: Status
) : BoughtProduct(), Serializable {

    companion object {
        private const val TAG = "BoughtCrystals"

        @JvmStatic
        fun of(json: JSONObject): BoughtCrystals {
            val orderId = json.getString("orderId")
            val description = json.getString("description")
            val crystalsAmount = json.getInt("crystalsAmount")
            val productId = json.getString("productId")
            val purchaseSource = json.getString("purchaseSource")
            val purchaseTimestamp = json.getLong("purchaseTimestamp")
            val purchaseStatus = json.getString("purchaseStatus")

            // Matching is case-insensitive and never fails: "Refunded" gives REFUNDED, while
            // unknown text gives NONE.
            val status = Status.of(purchaseStatus)

            return BoughtCrystals(
                    crystalsAmount = crystalsAmount,
                    purchaseSource = purchaseSource,
                    description = description,
                    productId = productId,
                    id = orderId,
                    purchaseTimestamp = purchaseTimestamp,
                    status = status
            )
        }
    }
}
