package com.torbelia.smartmenudrawer.model

/**
 * An account shown in the drawer: shortLink is the user name shown as "@shortLink".
 */
data class Profile(
    val id: Long,
    val shortLink: String,
    val avatarURL: String?,
    val name: String? = null
)
