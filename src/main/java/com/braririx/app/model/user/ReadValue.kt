package com.braririx.app.model.user

import org.json.JSONObject

/**
 * Reads the key as the expected type (Int, Long, Float, Double, Boolean or String); a missing key
 * or a value of another kind throws JSONException.
 */
inline fun <reified T> JSONObject.readValue(name: String): T = when (T::class) {
    Int::class -> getInt(name)
    Long::class -> getLong(name)
    Float::class -> getDouble(name).toFloat()
    Double::class -> getDouble(name)
    Boolean::class -> getBoolean(name)
    String::class -> getString(name)
    else -> throw IllegalArgumentException("Unsupported type ${T::class} of $name")
} as T
