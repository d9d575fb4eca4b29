/*
 * Delegates a Long property to the SharedPreferences key name; thisRef and property are unused, so
 * properties given the same name share one stored value.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class LongPreference(
    val preferences: SharedPreferences,
    val defaultValue: Long,
    val name: String,
    val listener: ((oldValue: Long, newValue: Long) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        return preferences.getLong(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        // The old value falls back to defaultValue when the key is absent.
        val oldValue = preferences.getLong(name, defaultValue)
        preferences.edit().putLong(name, value).apply()
        listener?.invoke(oldValue, value)
    }
}
