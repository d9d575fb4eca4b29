/*
 * Pairs a post user's short link with their avatar URL.
 */
package com.braririx.app.model.user.posts

data class PostsUser(val shortLink: String,
                     val avatarURL: String)
