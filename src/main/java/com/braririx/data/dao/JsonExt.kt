/*
 * Kotlin helpers over org.json: parsing through a receiver lambda, getters that return null for
 * absent or JSON-null keys, and mapping a JSONArray to a List.
 */
package com.braririx.data.dao

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Malformed text makes the JSONObject constructor throw before the parser runs, and this path does
 * not log.
 */
fun <T> String.mapJson(parser: JSONObject.() -> T) = JSONObject(this).parser()


/**
 * Logs the whole object under the tag, then rethrows the same Throwable, so callers still see the
 * failure.
 */
fun <T> JSONObject.mapJson(logTag: String = "mapJson():", parser: JSONObject.() -> T): T {
    try {
        return parser()
    } catch (thr: Throwable) {
        Log.e(logTag, "Не удалось спарсить JSON: $this", thr)
        throw thr
    }
}


inline fun JSONObject.existsNotNull(key: String): Boolean {
    return has(key) && !isNull(key)
}


inline fun JSONObject.exists(key: String): Boolean {
    return has(key)
}


fun JSONObject.getNullableInt(name: String): Int? {
    // A missing key and an explicit JSON null both yield null; a present non-numeric value still
    // makes getInt throw.
    return if (exists(name).not() || isNull(name)) null else getInt(name)
}


fun JSONObject.getNullableString(name: String): String? {
    return if (exists(name).not() || isNull(name)) null else getString(name)
}


fun JSONObject.getNullableJSONObject(name: String): JSONObject? {
    return if (exists(name).not() || isNull(name)) null else getJSONObject(name)
}


fun JSONObject.getJSONArrayOrNull(name: String): JSONArray? {
    return if (exists(name).not() || isNull(name)) null else getJSONArray(name)
}


@Suppress("UNCHECKED_CAST")
fun <T, I> JSONArray.toList(block: (I.() -> T)): List<T> {
    return (0 until length()).map { index -> (get(index) as I).block() }
}
