/*
 * Immutable record of one target user's short link, avatar, Instagram ID and language, plus a self
 * flag.
 */
package com.braririx.app.model.top

data class TOPTargetUser(
        val shortLink: String,
        val avatarURL: String,
        val instagramID: String,
        val languageKey: String,
        val language: TOPLanguage,
        val self: Boolean
)
