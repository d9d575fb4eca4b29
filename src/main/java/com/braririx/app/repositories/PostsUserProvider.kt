/*
 * Contract for reading, replacing, resetting and observing the current posts user.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.posts.PostsUser
import io.reactivex.Observable

interface PostsUserProvider {
    fun observe(): Observable<PostsUser>
    fun reset()
    fun set(user: PostsUser)
    fun get(): PostsUser
}
