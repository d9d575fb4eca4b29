/*
 * Delegates a Float property to the SharedPreferences key name, returning defaultValue until a
 * value is stored.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class FloatPreference(
    val preferences: SharedPreferences,
    val defaultValue: Float,
    val name: String,
    val listener: ((oldValue: Float, newValue: Float) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        return preferences.getFloat(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        val oldValue = preferences.getFloat(name, defaultValue)
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // getValue right after this sees the new value.
        preferences.edit().putFloat(name, value).apply()
        listener?.invoke(oldValue, value)
    }
}
