/*
 * Implements the settings contract on one private SharedPreferences file, opened lazily on first
 * use and shared by the single AppScope instance. Named accessors delegate to the generic typed
 * methods with their companion key. Every write goes through the private edit extension, which
 * opens an editor, runs the block and applies it.
 */
package com.braririx.app.managers

import android.content.Context
import android.content.SharedPreferences
import com.braririx.app.di.scopes.AppScope
import javax.inject.Inject

@AppScope
class AppPreferencesManagerImpl @Inject constructor(
    private val context: Context
) : AppPreferencesManager {
    /**
     * Lazy, so the preferences file is not opened until the first read or write.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            PREFERENCES_MANGER,
            Context.MODE_PRIVATE
        )
    }

    override fun getAuthenticationUsedBefore(): Boolean =
        getBoolean(AppPreferencesManager.BOOL_AUTHENTICATION_USED_BEFORE)

    override fun setAuthenticationUsedBefore(value: Boolean) {
        setBoolean(AppPreferencesManager.BOOL_AUTHENTICATION_USED_BEFORE, value)
    }

    override fun getKeepCookieOnLogout(): Boolean =
        getBoolean(AppPreferencesManager.BOOL_KEEP_COOKIE_ON_LOGOUT)

    override fun setKeepCookieOnLogout(value: Boolean) {
        setBoolean(AppPreferencesManager.BOOL_KEEP_COOKIE_ON_LOGOUT, value)
    }

    override fun getViewsTasksIntroShowed(): Boolean =
        getBoolean(AppPreferencesManager.BOOL_VIEWS_TASKS_INTRO_SHOWED)

    override fun setViewsTasksIntroShowed(value: Boolean) {
        setBoolean(AppPreferencesManager.BOOL_VIEWS_TASKS_INTRO_SHOWED, value)
    }

    override fun getCustomAppVersion(): String? =
            getString(AppPreferencesManager.STR_CUSTOM_APP_VERSION)

    override fun setCustomAppVersion(value: String?) {
        // A null value throws here before anything is written, so this setter cannot clear the
        // stored version.
        setString(AppPreferencesManager.STR_CUSTOM_APP_VERSION, value!!)
    }

    /**
     * An absent key reads as false, so on a fresh install every flag reports unset.
     */
    override fun getBoolean(key: String): Boolean = getBoolean(key, false)

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
            preferences.getBoolean(key, defValue)

    /**
     * Because writes use apply, a read right after sees the new value in memory while the disk
     * write may still be pending.
     */
    override fun setBoolean(key: String, value: Boolean) =
            preferences.edit { putBoolean(key, value) }

    override fun setString(key: String, value: String) =
            preferences.edit { putString(key, value) }

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun getString(key: String, defValue: String): String =
            preferences.getString(key, defValue)!!

    /**
     * An absent key reads as 0.
     */
    override fun getInt(key: String): Int = getInt(key, 0)

    override fun getInt(key: String, defValue: Int): Int =
            preferences.getInt(key, defValue)

    override fun setInt(key: String, value: Int) =
            preferences.edit { putInt(key, value) }

    // Runs the block on a fresh editor and applies the changes asynchronously
    private fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.block()
        // apply gives no success result and does not block the caller, unlike commit.
        editor.apply()
    }

    companion object {
        /**
         * All values live under this file name; changing it would open a different, empty file,
         * and every setting would read back as its default.
         */
        const val PREFERENCES_MANGER = "app_preferences"
    }
}
