/*
 * Delegates a nullable String property to a SharedPreferences key, with an optional listener told
 * of each write.
 */
package com.dorteza.android.delegates

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class NullableStringPreference(
        val preferences: SharedPreferences,
        val defaultValue: String?,
        val name: String,
        val listener: ((oldValue: String?, newValue: String?) -> Unit)? = null
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        return preferences.getString(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        val oldValue = preferences.getString(name, defaultValue)
        // Writing null removes the key, so a later read returns defaultValue: with defaultValue
        // "x", setting null and then reading gives "x", not null.
        preferences.edit().putString(name, value).apply()
        listener?.invoke(oldValue, value)
    }
}
