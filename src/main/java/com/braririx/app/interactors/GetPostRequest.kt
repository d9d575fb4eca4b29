/*
 * Holds the post link that is split into user name and code for the Api.
 */
package com.braririx.app.interactors

import com.braririx.app.model.user.posts.PostLink

data class GetPostRequest(
        val link: PostLink
)
