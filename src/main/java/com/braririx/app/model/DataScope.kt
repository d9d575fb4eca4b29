/*
 * A Serializable value holding one scope name; equality compares that name.
 */
package com.braririx.app.model

import java.io.Serializable

data class DataScope(
    val name: String
) : Serializable
