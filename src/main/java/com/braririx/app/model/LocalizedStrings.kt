/*
 * Holds a set of keyed display strings plus a hash, converts it to and from a JSON object of the
 * form {hash, pairs}, and exposes two fixed keys as properties. toJson and of are inverses: of
 * copies every key of the pairs object back into a map, so a round trip keeps all entries.
 */
package com.braririx.app.model

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

private const val DEFAULT_VALUE = "[<null>]"

data class LocalizedStrings(val hash: String, val pairs: Map<String, String>) : Serializable {

    val accountMigrationMessage: String
            get() = getString("account_migration.message")

    val accountMigrationAction: String
        get() = getString("account_migration.action")

    /**
     * A missing key yields the placeholder instead of null, so both properties always return a
     * non-null string.
     */
    private fun getString(name: String) = pairs[name] ?: DEFAULT_VALUE

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        val pairsJson = JSONObject()

        pairs.forEach {
            pairsJson.put(it.key, it.value)
        }

        json.put("hash", hash)
        json.put("pairs", pairsJson)
        return json
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun of(json: JSONObject): LocalizedStrings {
            val hash = json.getString("hash")
            val pairs = mutableMapOf<String, String>()
            val pairsJson = json.getJSONObject("pairs")
            val keys = pairsJson.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val value = pairsJson.getString(key)
                pairs[key] = value
            }

            return LocalizedStrings(hash, pairs)
        }
    }
}
