/*
 * Holds one post's display data and counts; being Serializable, it can be passed whole, and
 * videoURL may be null.
 */
package com.braririx.app.dialogs.post.model

import com.braririx.app.model.user.posts.PostLink

import java.io.Serializable

data class Post(val displayURL: String,
                val likesCount: Int,
                val viewsCount: Int,
                val link: PostLink,
                val isVideo: Boolean,
                val videoURL: String?,
                val date: Long
): Serializable
