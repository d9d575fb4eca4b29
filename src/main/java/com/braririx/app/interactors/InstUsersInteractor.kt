/*
 * Describes fetching an Instagram user by short link. The Request picks where user data may come
 * from (cache, network or both) and whether fetched posts are merged into the stored ones or
 * replace them.
 */
package com.braririx.app.interactors

import com.braririx.app.storages.instagram.InstUserEntity

import io.reactivex.Single

interface InstUsersInteractor {
    fun get(request: Request): Single<InstUserEntity>

    data class Request(
            val shortLink: String,
            val skipErrors: Boolean = false,
            val userDataStrategy: UserDataStrategy,
            val postsDataStrategy: PostsDataStrategy = PostsDataStrategy.UPDATE
    ) {
        enum class UserDataStrategy {
            GET,
            GET_OR_LOAD,
            LOAD_OR_ERR,
            LOAD_OR_GET
        }

        enum class PostsDataStrategy {
            UPDATE,
            REPLACE_ALL
        }
    }
}
