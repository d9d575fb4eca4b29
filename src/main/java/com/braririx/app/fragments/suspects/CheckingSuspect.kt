/*
 * Identifies the suspect being checked by avatar URL and short link; STUB leaves both empty.
 */
package com.braririx.app.fragments.suspects

data class CheckingSuspect(val avatarURL: String, val shortLink: String) {
    companion object {
        @JvmField
        val STUB = CheckingSuspect(avatarURL = "", shortLink = "")
    }
}
