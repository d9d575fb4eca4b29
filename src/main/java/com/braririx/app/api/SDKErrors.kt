package com.braririx.app.api

/**
 * The result codes of the backend's engine functions that the app tells apart.
 */
enum class SDKErrors(val code: Int) {
    /** Not signed in to the backend. */
    API_ERRORS_NOT_AUTHENTICATED(-102),
    /** Not signed in on the site. */
    INSTAGRAM_ERRORS_NOT_AUTHENTICATED(-201),
    /** The engine could not be loaded. */
    NO_ENGINE(-10000);

    companion object {
        /** Null for any other code. */
        @JvmStatic
        fun parse(code: Int): SDKErrors? = values().firstOrNull { it.code == code }
    }
}
