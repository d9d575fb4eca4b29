/*
 * Defines a key-value settings contract: named getters and setters for a few flags and a custom
 * version string, generic typed accessors addressed by key, and the key strings these use. Any key
 * constant can be read or written through the generic accessors, so callers without a named
 * accessor still reach the same stored value.
 */
package com.braririx.app.managers

interface AppPreferencesManager {
    fun getAuthenticationUsedBefore(): Boolean
    fun setAuthenticationUsedBefore(value: Boolean)
    fun getKeepCookieOnLogout(): Boolean
    fun setKeepCookieOnLogout(value: Boolean)
    fun getViewsTasksIntroShowed(): Boolean
    fun setViewsTasksIntroShowed(value: Boolean)
    fun getCustomAppVersion(): String?
    fun setCustomAppVersion(value: String?)

    /**
     * Each getter comes in a pair: a key-only form and a form taking defValue, which is what
     * callers get back when the key was never written.
     */
    fun getBoolean(key: String): Boolean
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun setBoolean(key: String, value: Boolean)
    fun setString(key: String, value: String)
    /**
     * A null result here means no string is stored under the key, whereas the defValue overload
     * below always returns a non-null String.
     */
    fun getString(key: String): String?
    fun getString(key: String, defValue: String): String
    fun getInt(key: String): Int
    fun getInt(key: String, defValue: Int): Int
    fun setInt(key: String, value: Int)

    /**
     * The prefix on each constant records the intended value type only; the stored type is decided
     * by whichever setter writes the key, and reading it with another type's getter does not match
     * that stored type.
     */
    companion object {
        const val BOOL_AUTHENTICATION_USED_BEFORE = "authentication_used_before"
        const val BOOL_KEEP_COOKIE_ON_LOGOUT = "keep_cookie_on_logout"
        const val BOOL_VIEWS_TASKS_INTRO_SHOWED = "views_tasks_intro_showed"
        const val BOOL_TABS_TUTORIAL_SHOWED = "tabs_tutorial_showed"
        const val BOOL_DO_NOT_NEED_RETRY_DISABLE_DOZE_MODE = "do_not_need_retry_disable_doze_mode"
        const val STR_CUSTOM_APP_VERSION = "custom_app_version"
        const val INT_CHECK_SUSPECTS_DIRECTION = "check_suspects_direction"
        const val BOOL_TERMS_OF_SERVICE_ACCEPTED = "terms_of_service_accepted"
        const val BOOL_SUSPECTS_SEARCH_TUTORIAL_SHOWED = "suspects_search_tutorial"
        const val BOOL_GAINING_BUTTON_TUTORIAL_SHOWED = "gaining_button_tutorial"
        const val BOOL_POSTS_TUTORIAL_SHOWED = "posts_tutorial"
        const val BOOL_TOP_TUTORIAL_SHOWED = "top_tutorial_showed"
        const val BOOL_TOP_TUTORIAL_COUNT = "top_tutorial_count"
        const val BOOL_TRANSFERS_TUTORIAL_SHOWED = "transfers_screen_tutorial"
    }
}
