/*
 * Delegates an Int property to a SharedPreferences key; each assignment writes through and then
 * calls the optional listener with the old and new values.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class IntPreference(
    val preferences: SharedPreferences,
    val defaultValue: Int,
    val name: String,
    val listener: ((oldValue: Int, newValue: Int) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return preferences.getInt(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        val oldValue = preferences.getInt(name, defaultValue)
        preferences.edit().putInt(name, value).apply()
        // Runs on every assignment, including one that stores the same number, so the listener can
        // see old 3 and new 3.
        listener?.invoke(oldValue, value)
    }
}
