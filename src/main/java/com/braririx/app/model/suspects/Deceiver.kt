/*
 * Serializable pair of a profile's avatar URL and short link.
 */
package com.braririx.app.model.suspects

import java.io.Serializable

data class Deceiver(
    val avatarURL: String,
    val shortLink: String
) : Serializable
