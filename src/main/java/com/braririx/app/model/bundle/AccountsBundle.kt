/*
 * Builds an account-bundle snapshot from a server JSON response. ofRaw takes the nested
 * bundleState.bundle object and the users list, then hands both to of. of reads the slot counts,
 * flags and the AccountsBundleInfo from that same bundle object. Both methods log any failure and
 * rethrow the original exception.
 */
package com.braririx.app.model.bundle

import android.util.Log
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import utils.json.getList

data class AccountsBundle(
        val slots: Int,
        val maxSlots: Int,
        val verified: Boolean,
        val info: AccountsBundleInfo,
        val crystalsTransferFeePercent: Int,
        val canBuyForCrystals: Boolean,
        val boughtSlotsForCrystals: Int,
        val accounts: List<BundleAccount>
) : Serializable {

    /**
     * True only while slots is below maxSlots. For example, 3 of 5 gives true and 5 of 5 gives
     * false.
     */
    val hasEmptySlot: Boolean get() = maxSlots - slots > 0

    companion object {

        @Throws(JSONException::class)
        fun ofRaw(json: JSONObject): AccountsBundle {
            return try {
                val bundleJson = json.getJSONObject("bundleState").getJSONObject("bundle")
                // Users are parsed before the bundle fields, so a malformed users list fails
                // first.
                val users = json.getList("users", BundleAccount.Companion::of)
                of(bundleJson, users)
            } catch (t: Throwable) {
                // When of fails under ofRaw, both catch blocks log, so one failure produces two
                // log entries.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }

        @Throws(JSONException::class)
        fun of(json: JSONObject, users: List<BundleAccount>): AccountsBundle {
            return try {
                val slots = json.getInt("slots")
                val maxSlots = json.getInt("maxSlots")
                val verified = json.getBoolean("verified")
                val crystalsTransferFeePercent = json.getInt("crystalsTransferFeePercent")
                // The id, createdAt and login keys are read from the same object as slots, not
                // from a nested object.
                val info = AccountsBundleInfo.ofJSON(json)
                val boughtSlotsForCrystals = json.getInt("boughtSlotsForCrystals")
                val canBuyForCrystals = json.getBoolean("canBuyForCrystals")
                AccountsBundle(slots, maxSlots, verified, info, crystalsTransferFeePercent, canBuyForCrystals, boughtSlotsForCrystals, users)
            } catch (t: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
                throw t
            }
        }
    }

}
