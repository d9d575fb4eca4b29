/*
 * Delegates a Boolean property to one SharedPreferences key given by name, ignoring the property's
 * own name; a key that was never stored reads as defaultValue.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class BooleanPreference(
    val preferences: SharedPreferences,
    val defaultValue: Boolean,
    val name: String,
    val listener: ((oldValue: Boolean, newValue: Boolean) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return preferences.getBoolean(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // The old value is read before the write, so the listener gets the prior value even when
        // it equals the new one.
        val oldValue = preferences.getBoolean(name, defaultValue)
        preferences.edit().putBoolean(name, value).apply()
        listener?.invoke(oldValue, value)
    }
}
