/*
 * Ties a CookieValues to the namespace and domain it is stored under, and its getters read through
 * to values. Changes to the mutable fields of values show up here, while equality compares
 * namespace, domain and values.
 */
package com.torbelia.cookiestore.database.entity

import java.io.Serializable

data class Cookie(
        @JvmField val namespace: String,
        @JvmField val domain: String,
        @JvmField val values: CookieValues
) : Serializable {

    val path: String?
        get() = values.path

    val secure: Boolean
        get() = values.secure

    val expires: Long
        get() = values.expires

    val comment: String?
        get() = values.comment

    val name: String
        get() = values.name

    val value: String
        get() = values.value

    fun string(): String = "$name=$value"

}
