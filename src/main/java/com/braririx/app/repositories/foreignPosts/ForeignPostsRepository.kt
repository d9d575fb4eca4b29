/*
 * Declares a per-short-link cache of post packs, paged by a string cursor; FIRST_PAGE_CURSOR is
 * the cursor value of the first page.
 */
package com.braririx.app.repositories.foreignPosts

import com.braririx.app.model.user.posts.PostsPack

import io.reactivex.Scheduler
import io.reactivex.Single

interface ForeignPostsRepository {
    @Suppress("MemberVisibilityCanPrivate")
    companion object {
        const val FIRST_PAGE_CURSOR: String = "0"
    }

    /**
     * [invalidate] - if true - reload all items.
     */
    fun get(shortLink: String, cursor: String, invalidate: Boolean): Single<PostsPack>

    /**
     * Same lookup as the overload above, with the two schedulers supplied by the caller.
     */
    fun get(shortLink: String, cursor: String, invalidate: Boolean, ioScheduler: Scheduler, uiScheduler: Scheduler): Single<PostsPack>

    fun set(shortLink: String, pack: PostsPack)

    fun reset()
}
