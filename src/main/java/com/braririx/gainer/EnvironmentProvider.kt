package com.braririx.gainer

import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath

/**
 * Process-wide registry of string-keyed values. Every key listed in check must be put before any
 * getter below is read.
 */
object EnvironmentProvider {

    private val constants: MutableMap<String, Any> = HashMap()

    val applicationPackageName: String
        get() = get(KEY_STR_APPLICATION_PACKAGE_NAME)

    val homeActivityClassName: String
        get() = get(KEY_STR_HOME_ACTIVITY_CLASS_NAME)

    val reauthActivityClassName: String
        get() = get(KEY_STR_REAUTH_ACTIVITY_CLASS_NAME)

    val gainingActivityClassName: String
        get() = get(KEY_STR_GAINING_ACTIVITY_CLASS_NAME)

    val appVersion: String
        get() = get(KEY_STR_APP_VERSION)

    val supportEmail: String
        get() = get(KEY_STR_SUPPORT_EMAIL)

    val apiPath: ApiPath
        get() = get(KEY_API_PATH)

    /**
     * Read as any Number, so a stored Int or Long both work. toInt keeps only the low 32 bits of a
     * Long outside Int range.
     */
    val dataModelVersion: Int
        get() = get<Number>(KEY_INT_DATA_MODEL_VERSION).toInt()

    val mainProcessPid: Int
        get() = get<Number>(KEY_INT_MAIN_PROCESS_PID).toInt()

    val defaultWebViewUserAgent: String
        get() = get(KEY_DEFAULT_WEB_VIEW_USER_AGENT)

    fun put(key: String, value: Any) {
        constants[key] = value
    }

    /**
     * The cast is unchecked because of erasure, so a missing key or a wrong type is not caught
     * here. It fails where the caller uses the value as its expected type.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: String): T {
        return constants[key] as T
    }

    /**
     * Throws IllegalStateException listing every missing key at once, e.g. "[api_path,
     * app_version]", rather than stopping at the first.
     */
    fun check() {
        val notDefined = listOf(
                KEY_STR_APPLICATION_PACKAGE_NAME,
                KEY_STR_HOME_ACTIVITY_CLASS_NAME,
                KEY_STR_GAINING_ACTIVITY_CLASS_NAME,
                KEY_API_PATH,
                KEY_STR_APP_VERSION,
                KEY_INT_DATA_MODEL_VERSION,
                KEY_STR_SUPPORT_EMAIL,
                KEY_INT_MAIN_PROCESS_PID,
                KEY_STR_REAUTH_ACTIVITY_CLASS_NAME,
                KEY_DEFAULT_WEB_VIEW_USER_AGENT
        ).filter { constants[it] == null }

        if (notDefined.isNotEmpty()) {
            error(notDefined.toString())
        }
    }

    const val KEY_STR_HOME_ACTIVITY_CLASS_NAME = "home_activity_class_name"
    const val KEY_STR_REAUTH_ACTIVITY_CLASS_NAME = "reauth_activity_class_name"
    const val KEY_STR_GAINING_ACTIVITY_CLASS_NAME = "gaining_activity_class_name"
    const val KEY_STR_APPLICATION_PACKAGE_NAME = "application_package_name"
    const val KEY_STR_APP_VERSION = "app_version"
    const val KEY_STR_SUPPORT_EMAIL = "support_email"
    const val KEY_API_PATH = "api_path"
    const val KEY_INT_DATA_MODEL_VERSION = "data_model_version"
    const val KEY_INT_MAIN_PROCESS_PID = "main_process_pid"
    const val KEY_DEFAULT_WEB_VIEW_USER_AGENT = "default_web_view_user_agent"
}
