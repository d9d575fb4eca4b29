/*
 * Only name and value are constructor properties, so equals, hashCode, toString and copy ignore
 * the optional fields. Those fields are set after construction and default to null, false and 0.
 */
package com.torbelia.cookiestore.database.entity

import java.io.Serializable

data class CookieValues(
        @JvmField val name: String,
        @JvmField val value: String,
) : Serializable {
    /**
     * optional
     */
    @JvmField var comment: String? = null
    /**
     * optional
     */
    @JvmField var path: String? = null
    /**
     * optional
     */
    @JvmField var secure: Boolean = false
    /**
     * optional
     */
    @JvmField var expires: Long = 0

    fun keyValue(): String = "$name=$value"

}
