/*
 * Turns a JSON object into a BoughtProducts holding its crystal, premium and slot purchases. `of`
 * reads one array per kind and passes each to toList with that kind's own `of` parser.
 */
package com.braririx.model

import com.braririx.data.dao.toList
import org.json.JSONObject

class BoughtProducts(
        val crystals: List<BoughtCrystals>,
        val premium: List<BoughtPremium>,
        val slots: List<BoughtSlots>
) {
    companion object {
        private const val TAG = "BoughtProducts"

        @JvmStatic
        fun of(json: JSONObject): BoughtProducts {
            // Each key must exist and hold an array. Otherwise org.json's getJSONArray throws
            // JSONException, so one missing list fails the whole parse.
            val crystalsJsonArray = json.getJSONArray("crystalsPurchases")
            val premiumJsonArray = json.getJSONArray("premiumPurchases")
            val slotsJsonArray = json.getJSONArray("slotsPurchases")

            val crystals = crystalsJsonArray.toList(BoughtCrystals.Companion::of)
            val premium = premiumJsonArray.toList(BoughtPremium.Companion::of)
            val slots = slotsJsonArray.toList(BoughtSlots.Companion::of)

            return BoughtProducts(crystals, premium, slots)
        }
    }
}
