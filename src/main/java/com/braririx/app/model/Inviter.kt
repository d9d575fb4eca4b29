/*
 * Serializable inviter value holding short link, avatar URL and name, plus one shared all-empty
 * STUB.
 */
package com.braririx.app.model

import java.io.Serializable

data class Inviter(
        val shortLink: String,
        val avatarURL: String,
        val name: String
) : Serializable {
    companion object {
        @JvmField
        val STUB = Inviter("", "", "")
    }
}
