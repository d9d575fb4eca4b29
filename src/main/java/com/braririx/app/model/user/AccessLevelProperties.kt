/*
 * Holds one access level's settings as an immutable, Serializable value and converts it to and
 * from org.json objects. toJson writes each constructor property under a key equal to its name,
 * and ofJSON reads those same keys back, so a renamed or added property must be changed in both
 * places to keep the round trip intact. Parsing failures are logged together with the input JSON
 * and then rethrown.
 */
package com.braririx.app.model.user

import android.util.Log
import java.io.Serializable
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

data class AccessLevelProperties(
        val accessLevel: Int,
        val delayBetweenEarnings: Int,
        val showAds: Boolean,
        val name: String,
        val bonusPointsAmount: Int,
        val bonusEnergy: Int,
        val rank: Int,
        val likeForOtherExchangeRate: Int,
        val viewForOtherExchangeRate: Int,
        val storyForOtherExchangeRate: Int,
        val likeExchangeRate: Int,
        val viewExchangeRate: Int,
        val storyExchangeRate: Int,
        val crystalsTransferFeePercent: Int,
        val referralSystemIncomeCoefficient: Float,
        val viewAdditionalExchangeRate: Int,
        val ordersPropertiesTuning: Boolean
) : Serializable {
    /**
     * Goes through the float's decimal string so binary rounding does not leak in: 0.15f becomes
     * "0.15", then 15. Digits past the second decimal are truncated, so 0.125 gives 12. Being
     * derived, it is not written by toJson.
     */
    val referralSystemIncomePercent
        get() = BigDecimal(referralSystemIncomeCoefficient.toString()).movePointRight(2).toInt()
    @Throws(JSONException::class)
    fun toJson() = JSONObject().apply {
        put("accessLevel", accessLevel)
        put("delayBetweenEarnings", delayBetweenEarnings)
        put("showAds", showAds)
        put("name", name)
        put("bonusPointsAmount", bonusPointsAmount)
        put("bonusEnergy", bonusEnergy)
        put("rank", rank)
        put("likeForOtherExchangeRate", likeForOtherExchangeRate)
        put("viewForOtherExchangeRate", viewForOtherExchangeRate)
        put("storyForOtherExchangeRate", storyForOtherExchangeRate)
        put("likeExchangeRate", likeExchangeRate)
        put("viewExchangeRate", viewExchangeRate)
        put("storyExchangeRate", storyExchangeRate)
        put("crystalsTransferFeePercent", crystalsTransferFeePercent)
        put("referralSystemIncomeCoefficient", referralSystemIncomeCoefficient)
        put("viewAdditionalExchangeRate", viewAdditionalExchangeRate)
        put("ordersPropertiesTuning", ordersPropertiesTuning)
    }
    companion object {
        @Throws(JSONException::class)
        fun ofJSON(json: String)  = ofJSON(JSONObject(json))
        @Throws(JSONException::class)
        fun ofJSON(json: JSONObject) = try {
            AccessLevelProperties(
                    accessLevel = json.readValue("accessLevel"),
                    delayBetweenEarnings = json.readValue("delayBetweenEarnings"),
                    showAds = json.readValue("showAds"),
                    name = json.readValue("name"),
                    bonusPointsAmount = json.readValue("bonusPointsAmount"),
                    bonusEnergy = json.readValue("bonusEnergy"),
                    rank = json.readValue("rank"),
                    likeForOtherExchangeRate = json.readValue("likeForOtherExchangeRate"),
                    viewForOtherExchangeRate = json.readValue("viewForOtherExchangeRate"),
                    storyForOtherExchangeRate = json.readValue("storyForOtherExchangeRate"),
                    likeExchangeRate = json.readValue("likeExchangeRate"),
                    viewExchangeRate = json.readValue("viewExchangeRate"),
                    storyExchangeRate = json.readValue("storyExchangeRate"),
                    crystalsTransferFeePercent = json.readValue("crystalsTransferFeePercent"),
                    referralSystemIncomeCoefficient = json.readValue("referralSystemIncomeCoefficient"),
                    viewAdditionalExchangeRate = json.readValue("viewAdditionalExchangeRate"),
                    ordersPropertiesTuning = json.readValue("ordersPropertiesTuning")
            )
        } catch (t: Throwable) {
            // Rethrows the same throwable after logging, so callers still receive the original
            // failure and must handle it.
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
            throw t
        }
    }
}
