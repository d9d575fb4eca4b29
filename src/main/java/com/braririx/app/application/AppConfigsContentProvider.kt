/*
 * Runs a content provider that serves one row of app settings and lets clients override the app
 * version and server version, which are stored in private SharedPreferences. onCreate stores the
 * context and records the starting versions and the WebView user agent. A query on the app_configs
 * path builds that row as a MatrixCursor, and parse turns such a cursor back into AppConfigs.
 * Insert, update and delete on the app_version or server_version paths write the preferences and
 * notify observers only when the stored value changes.
 */
package com.braririx.app.application

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.webkit.WebSettings

class AppConfigsContentProvider : ContentProvider() {

    companion object {
        /**
         * Set once in onCreate and later used by the write methods for notifyChange; reading it
         * before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var contextReference: Context private set

        const val VALUE_MAIN_PROCESS_PID = "main_process_pid"
        const val VALUE_MAIN_PROCESS_UID = "main_process_uid"
        const val VALUE_MAIN_PROCESS_TID = "main_process_tid"
        const val VALUE_MAIN_PROCESS_NAME = "main_process_name"
        const val VALUE_SERVER_VERSION = "server_version"


        const val ITEM_APP_CONFIGS = 0
        const val FIELD_APP_CONFIGS = "app_configs"

        const val VALUE_INITIAL_APP_VERSION = "initial_app_version"
        const val VALUE_DEFAULT_APP_VERSION = "default_app_version"

        const val VALUE_INITIAL_SERVER_VERSION = "initial_server_version"

        const val VALUE_DEFAULT_WEB_VIEW_USER_AGENT = "default_web_view_user_agent"

        const val ITEM_APP_VERSION = 1
        const val ITEM_SERVER_VERSION = 2

        /**
         * The authority is the class's fully qualified name, so the manifest must declare that
         * same authority for MATCHER to resolve URIs.
         */
        val AUTHORITY: String = AppConfigsContentProvider::class.java.name
        const val TABLE_INFO = "data"
        /**
         * Only subpaths of this URI are registered in MATCHER, so querying INFO_URI itself matches
         * nothing and returns an empty cursor with no columns.
         */
        @JvmField
        val INFO_URI: Uri = Uri.parse(
            "${ContentResolver.SCHEME_CONTENT}://$AUTHORITY/$TABLE_INFO"
        )

        const val FIELD_APP_VERSION = "app_version"
        /**
         * The same string serves as both path segment and column name, and VALUE_SERVER_VERSION
         * and FIELD_SERVER_VERSION share the text "server_version" too.
         */
        const val VALUE_APP_VERSION = FIELD_APP_VERSION
        const val FIELD_SERVER_VERSION = "server_version"

        /**
         * Maps data/app_configs, data/app_version and data/server_version under AUTHORITY to item
         * codes; any other URI gives NO_MATCH and reaches the else branch in each operation.
         */
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(
                AUTHORITY,
                "$TABLE_INFO/$FIELD_APP_CONFIGS",
                ITEM_APP_CONFIGS
            )
            addURI(
                AUTHORITY,
                "$TABLE_INFO/$FIELD_APP_VERSION",
                ITEM_APP_VERSION
            )
            addURI(
                AUTHORITY,
                "$TABLE_INFO/$FIELD_SERVER_VERSION",
                ITEM_SERVER_VERSION
            )
        }


        data class AppConfigs(
            val mainProcessPid: Int,
            val mainProcessUid: Int,
            val mainProcessTid: Int,
            val mainProcessName: String,
            val appVersion: String,
            val serverVersion: ServerVersion,
            val defaultAppVersion: String,
            val initialAppVersion: String,
            val initiatedServerVersion: ServerVersion,
            val defaultWebViewUserAgent: String
        )

        /**
         * Reads the cursor's current row by column name, so the caller must first move it onto the
         * row built by query for ITEM_APP_CONFIGS; version strings go through ServerVersion.of, so
         * an unknown key comes back as DEFAULT.
         */
        fun parse(cursor: Cursor): AppConfigs = AppConfigs(
            appVersion = cursor.getString(cursor.getColumnIndex(VALUE_APP_VERSION)),
            mainProcessPid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_PID)),
            mainProcessTid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_TID)),
            mainProcessUid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_UID)),
            mainProcessName = cursor.getString(cursor.getColumnIndex(VALUE_MAIN_PROCESS_NAME)),
            serverVersion = ServerVersion.of(
                cursor.getString(cursor.getColumnIndex(VALUE_SERVER_VERSION))
            ),
            defaultAppVersion = cursor.getString(
                cursor.getColumnIndex(VALUE_DEFAULT_APP_VERSION)
            ),
            initialAppVersion = cursor.getString(
                cursor.getColumnIndex(VALUE_INITIAL_APP_VERSION)
            ),
            initiatedServerVersion = ServerVersion.of(
                cursor.getString(
                    cursor.getColumnIndex(VALUE_INITIAL_SERVER_VERSION)
                )
            ),
            defaultWebViewUserAgent = cursor.getString(
                cursor.getColumnIndex(
                    VALUE_DEFAULT_WEB_VIEW_USER_AGENT
                )
            )
        )
    }

    private fun getMyName(): String = ""
    /**
     * These report the provider's own process and the thread running query, not the caller's.
     */
    private fun getMyPid(): Int = android.os.Process.myPid()
    private fun getMyTid(): Int = android.os.Process.myTid()
    private fun getMyUid(): Int = android.os.Process.myUid()


    /**
     * A missing key falls back to DEFAULT.key, and an unrecognised stored key also maps to DEFAULT
     * through of; setServerVersion only ever writes a non-null key.
     */
    private fun getServerVersion(): ServerVersion =
        ServerVersion.of(
            getPreferences()
                .getString(
                    PREFS_KEY_CUSTOM_SERVER_VERSION,
                    ServerVersion.DEFAULT.key
                )!!
        )

    private fun setServerVersion(value: ServerVersion) {
        getPreferences().edit {
            putString(PREFS_KEY_CUSTOM_SERVER_VERSION, value.key)
        }
    }

    /**
     * An absent preference yields APP_VERSION. A stored value equal to APP_VERSION is removed, so
     * the key only exists while it holds a real override, and this read can therefore also write.
     */
    private fun getAppVersion(): String {
        val appVersionPref: String? = getPreferences()
            .getString(PREFS_KEY_CUSTOM_APP_VERSION, APP_VERSION)
        return when {
            appVersionPref == APP_VERSION -> {
                getPreferences().edit {
                    remove(PREFS_KEY_CUSTOM_APP_VERSION)
                }
                APP_VERSION
            }
            appVersionPref == null -> {
                getPreferences().edit {
                    remove(PREFS_KEY_CUSTOM_APP_VERSION)
                }
                APP_VERSION
            }
            else -> appVersionPref
        }
    }

    /**
     * Storing APP_VERSION removes the key instead, which keeps the same rule that getAppVersion
     * enforces.
     */
    private fun setAppVersion(value: String) {
        if (value == APP_VERSION) {
            getPreferences().edit {
                remove(PREFS_KEY_CUSTOM_APP_VERSION)
            }
        } else {
            getPreferences().edit {
                putString(PREFS_KEY_CUSTOM_APP_VERSION, value)
            }
        }
    }

    /**
     * Captured once in onCreate and never changed afterwards, so query can report the start-up
     * values next to the current ones after later overrides.
     */
    private lateinit var initialAppVersion: String
    private lateinit var initialServerVersion: ServerVersion
    private lateinit var defaultWebViewUserAgent: String

    /**
     * Needs the provider to be attached to a context, so it is only valid from onCreate onward.
     */
    private fun getPreferences(): SharedPreferences = context!!.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * contextReference is assigned first, and then getAppVersion runs, which may also remove a
     * stored override equal to APP_VERSION.
     */
    override fun onCreate(): Boolean {
        contextReference = context!!

        initialAppVersion = getAppVersion()
        initialServerVersion = getServerVersion()
        // The user agent is computed once here and reused for every query.
        defaultWebViewUserAgent = WebSettings.getDefaultUserAgent(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): MatrixCursor? {
        // Projection, selection, arguments and sort order are ignored; the row shape depends only
        // on the matched path.
        val result: MatrixCursor?
        when (MATCHER.match(uri)) {
            ITEM_APP_CONFIGS -> {
                result =
                    MatrixCursor(
                        arrayOf(
                            VALUE_MAIN_PROCESS_PID,
                            VALUE_MAIN_PROCESS_TID,
                            VALUE_MAIN_PROCESS_UID,
                            VALUE_MAIN_PROCESS_NAME,
                            VALUE_APP_VERSION,
                            VALUE_SERVER_VERSION,
                            VALUE_DEFAULT_APP_VERSION,
                            VALUE_INITIAL_APP_VERSION,
                            VALUE_INITIAL_SERVER_VERSION,
                            VALUE_DEFAULT_WEB_VIEW_USER_AGENT
                        )
                    )
                // RowBuilder.add places each value by column name, so the order of these calls
                // need not follow the column array.
                result
                        .newRow()
                        .add(VALUE_MAIN_PROCESS_UID, getMyUid())
                        .add(VALUE_MAIN_PROCESS_TID, getMyTid())
                        .add(VALUE_MAIN_PROCESS_PID, getMyPid())
                        .add(VALUE_MAIN_PROCESS_NAME, getMyName())
                        .add(VALUE_APP_VERSION, getAppVersion())
                        .add(VALUE_SERVER_VERSION, getServerVersion().key)
                        .add(VALUE_DEFAULT_APP_VERSION, APP_VERSION)
                        .add(VALUE_INITIAL_APP_VERSION, initialAppVersion)
                        .add(
                            VALUE_INITIAL_SERVER_VERSION,
                            initialServerVersion.key
                        ).add(
                            VALUE_DEFAULT_WEB_VIEW_USER_AGENT,
                            defaultWebViewUserAgent
                        )
            }
            // The version paths return no cursor, while an unmatched URI gets an empty cursor with
            // no columns.
            ITEM_APP_VERSION, ITEM_SERVER_VERSION -> result = null

            else -> result = MatrixCursor(arrayOf<String>())
        }
        return result
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * A missing value means APP_VERSION. The URI is returned and observers are notified only on a
     * real change; for example, with override "x" stored, inserting "x" returns null and notifies
     * no one.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return when (MATCHER.match(uri)) {
            ITEM_APP_VERSION -> {
                val appVersion = values?.getAsString(VALUE_APP_VERSION) ?: APP_VERSION
                if (getAppVersion() != appVersion) {
                    setAppVersion(appVersion)
                    contextReference.contentResolver.notifyChange(uri, null)
                    uri
                } else null
            }

            ITEM_SERVER_VERSION -> {
                // A missing value means DEFAULT, and an unknown key also resolves to DEFAULT
                // through of.
                val serverVersion = ServerVersion.of(
                    values?.getAsString(VALUE_SERVER_VERSION) ?: ServerVersion.DEFAULT.key
                )
                if (getServerVersion() != serverVersion) {
                    setServerVersion(serverVersion)
                    contextReference.contentResolver.notifyChange(uri, null)
                    uri
                } else null
            }

            else -> null
        }
    }

    /**
     * Works like insert but returns a count: 1 when the stored value changed and 0 otherwise.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return when (MATCHER.match(uri)) {
            ITEM_APP_VERSION -> {
                val appVersion = values?.getAsString(VALUE_APP_VERSION) ?: APP_VERSION
                if (getAppVersion() != appVersion) {
                    setAppVersion(appVersion)
                    contextReference.contentResolver.notifyChange(uri, null)
                    1
                } else 0
            }

            ITEM_SERVER_VERSION -> {
                // Unlike insert, a missing server version here falls back to DEBUG.key.
                val serverVersion = ServerVersion.of(
                    values?.getAsString(VALUE_SERVER_VERSION) ?: ServerVersion.DEBUG.key
                )
                if (getServerVersion() != serverVersion) {
                    setServerVersion(serverVersion)
                    contextReference.contentResolver.notifyChange(uri, null)
                    1
                } else 0
            }

            else -> 0
        }
    }

    /**
     * Resets the matched setting to its default and returns 1 only if it was not already at the
     * default, notifying observers in that case.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return when (MATCHER.match(uri)) {
            ITEM_APP_VERSION -> {
                if (
                    getAppVersion() != APP_VERSION
                ) {
                    setAppVersion(
                        APP_VERSION
                    )
                    contextReference.contentResolver.notifyChange(
                        uri,
                        null
                    )
                    1
                } else 0
            }

            ITEM_SERVER_VERSION -> {
                if (
                    getServerVersion() != ServerVersion.DEFAULT
                ) {
                    setServerVersion(ServerVersion.DEFAULT)
                    contextReference.contentResolver.notifyChange(
                        uri,
                        null
                    )
                    1
                } else 0
            }

            else -> 0
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * getAppVersion or getServerVersion call right after sees the new value.
     */
    private fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.block()
        editor.apply()
    }


    /**
     * key is the string stored in preferences and carried in cursors and ContentValues.
     */
    enum class ServerVersion(val key: String) {
        DEBUG("debug"),
        RELEASE("release");

        companion object {
            @JvmStatic
            val DEFAULT = ServerVersion.RELEASE
            /**
             * Does a linear search over the two constants; any key without a match, including an
             * empty one, returns DEFAULT.
             */
            fun of(key: String): ServerVersion =
                values().find {
                    it.key == key
                } ?: DEFAULT
        }
    }
}


/**
 * The built-in app version, used as the default for reads, resets and missing values; it is
 * private to this file.
 */
private const val APP_VERSION = "a_i:4.2.0-436"

private const val PREFS_KEY_CUSTOM_APP_VERSION = "custom_app_version"
private const val PREFS_KEY_CUSTOM_SERVER_VERSION = "custom_server_version"
/**
 * Name of the private preferences file that holds both override keys.
 */
private const val PREFS_NAME = "app_content_provider_preferences_v1"
