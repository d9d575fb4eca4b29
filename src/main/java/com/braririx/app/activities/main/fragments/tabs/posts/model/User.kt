/*
 * Holds a user entity with self and changed flags.
 */
package com.braririx.app.activities.main.fragments.tabs.posts.model

import com.braririx.app.storages.instagram.InstUserEntity

data class User(
    val self: Boolean,
    val entity: InstUserEntity,
    val changed: Boolean
)
