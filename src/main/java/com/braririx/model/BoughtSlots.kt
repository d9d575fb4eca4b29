/*
 * Builds a BoughtSlots from one JSON purchase record: the slot count plus the fields BoughtProduct
 * declares. Status.of turns the purchaseStatus text into a Status.
 */
package com.braririx.model

import org.json.JSONObject
import java.io.Serializable

data class BoughtSlots(
        val slotsAmount: Int,
        override val purchaseSource: String,
        override val description: String,
        override val productId: String,
        override val id: String,
        override val purchaseTimestamp: Long,
        override val status: BoughtProduct.Status
) : BoughtProduct(), Serializable {
    companion object {
        private const val TAG = "BoughtSlots"

        @JvmStatic
        fun of(json: JSONObject): BoughtSlots {
            // The JSON "orderId" becomes the id field. Every key read here must be present with a
            // fitting type, or org.json throws JSONException.
            val id = json.getString("orderId")
            val description = json.getString("description")
            val productId = json.getString("productId")
            val purchaseSource = json.getString("purchaseSource")
            val purchaseTimestamp = json.getLong("purchaseTimestamp")
            val slotsAmount = json.getInt("slotsAmount")
            val purchaseStatus = json.getString("purchaseStatus")
            val status = BoughtProduct.Status.of(purchaseStatus)

            // Arguments follow the constructor's order, where slotsAmount comes first, not the
            // order the fields were read.
            return BoughtSlots(slotsAmount, purchaseSource, description, productId, id, purchaseTimestamp, status)
        }
    }
}
