/*
 * Purchase record for a premium grant that carries an access level and a duration, parsed from a
 * JSON object by of(). Every key is read with a throwing getter, so any absent key makes of()
 * throw JSONException instead of returning a record. orderId becomes id, and purchaseStatus is
 * turned into a Status.
 */
package com.braririx.model

import org.json.JSONObject
import java.io.Serializable

data class BoughtPremium(
        val accessLevel: Int,
        val duration: Long,
        override val purchaseSource: String,
        override val description: String,
        override val productId: String,
        override val id: String,
        override val purchaseTimestamp: Long,
        override val status: Status
) : BoughtProduct(), Serializable {

    companion object {
        private const val TAG = "BoughtPremium"

        @JvmStatic
        fun of(json: JSONObject): BoughtPremium {
            val accessLevel = json.getInt("accessLevel")
            val description = json.getString("description")
            val duration = json.getLong("duration")
            val orderId = json.getString("orderId")
            val productId = json.getString("productId")
            val purchaseSource = json.getString("purchaseSource")
            val purchaseTimestamp = json.getLong("purchaseTimestamp")
            val purchaseStatus = json.getString("purchaseStatus")

            // Unrecognized status text falls back to NONE, so a record is still built.
            val status = Status.of(purchaseStatus)

            return BoughtPremium(
                    accessLevel = accessLevel,
                    duration = duration,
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
