/*
 * Keeps the current posts user in a BehaviorRelay seeded from the account's short link and avatar
 * URL, so each subscriber gets the current user at once; reset restores that seed.
 */
package com.braririx.app.repositories

import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.user.posts.PostsUser
import com.jakewharton.rxrelay2.BehaviorRelay
import javax.inject.Inject

@AccountScope
class PostsUserProviderImpl @Inject constructor(
    private val account: AccountInfo
): PostsUserProvider {

    private val relay = BehaviorRelay
        .createDefault(PostsUser(account.shortLink, account.avatarURL))

    @Synchronized
    override fun observe(): BehaviorRelay<PostsUser> = relay

    /**
     * The !! holds because the relay was created with a default value.
     */
    @Synchronized
    override fun get(): PostsUser = relay.value!!

    @Synchronized
    override fun reset() {
        set(PostsUser(account.shortLink, account.avatarURL))
    }

    @Synchronized
    override fun set(user: PostsUser) {
        relay.accept(user)
    }
}
