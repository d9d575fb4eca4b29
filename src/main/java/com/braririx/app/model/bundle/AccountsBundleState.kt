/*
 * Turns a JSON object into a serializable state holding an optional accounts bundle, an existence
 * flag and a slot price in crystals. The bundle is built from the "bundle" object and a "users"
 * list parsed through BundleAccount.of. Helper methods run code on the bundle only when it is
 * present, or insist on it. Parse failures are logged with the raw JSON and rethrown.
 */
package com.braririx.app.model.bundle

import android.util.Log
import org.json.JSONObject
import utils.json.getList
import java.io.Serializable

@Suppress("MemberVisibilityCanBePrivate")
data class AccountsBundleState(
    val bundle: AccountsBundle?,
    val exists: Boolean,
    val priceForSlotInCrystals: Int
) : Serializable {
    /**
     * Returns null without calling block when bundle is null, so a null result can also mean a
     * missing bundle; map behaves the same way.
     */
    inline fun <T> use(block: (bundle: AccountsBundle) -> T) = bundle?.let(block)
    inline fun <T> map(mapper: (bundle: AccountsBundle) -> T) = bundle?.let(mapper)
    /**
     * Throws a NullPointerException with no message when bundle is null.
     */
    fun getElseThrow() = bundle ?: throw NullPointerException()

    inline fun getElseThrow(exceptionBuilder: () -> Throwable): AccountsBundle {
        // Because the function is inline, this return leaves getElseThrow itself; exceptionBuilder
        // runs only when bundle is null.
        bundle?.let { return it }
        throw exceptionBuilder()
    }

    companion object {
        const val JSON_KEY = "bundleState"

        fun of(json: JSONObject): AccountsBundleState {
            try {
                val exists = json.getBoolean("exists")
                val priceForSlotInCrystals = json.getInt("priceForSlotInCrystals")
                // The "exists" and "priceForSlotInCrystals" keys are always required, but "users"
                // and "bundle" are read only when exists is true.
                return if (exists) {
                    val users = json.getList("users",
                        BundleAccount.Companion::of)
                    val bundle = AccountsBundle.of(
                        json.getJSONObject("bundle"),
                        users
                    )
                    AccountsBundleState(bundle, true, priceForSlotInCrystals)
                } else AccountsBundleState(null, false, priceForSlotInCrystals)
            } catch (exception: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", exception)
                throw exception
            }
        }
    }
}
