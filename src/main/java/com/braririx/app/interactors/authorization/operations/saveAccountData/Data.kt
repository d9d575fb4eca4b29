/*
 * Serializable holder pairing a hash string with a string-to-string map.
 */
package com.braririx.app.interactors.authorization.operations.saveAccountData

import java.io.Serializable

data class Data(
    val hash: String,
    val values: Map<String, String>
) : Serializable
