/*
 * Delegates a String property to a SharedPreferences key, reading defaultValue when nothing is
 * stored, and tells the optional listener about each write.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class NotNullableStringPreference(
    val preferences: SharedPreferences,
    val defaultValue: String,
    val name: String,
    val listener: ((oldValue: String, newValue: String) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return preferences.getString(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // Read before the edit, so the listener can compare the stored value with the one being
        // written.
        val oldValue = preferences.getString(name, defaultValue)
        preferences.edit().putString(name, value).apply()
        listener?.invoke(oldValue, value)
    }
}
