package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.app.activities.main.fragments.tabs.posts.model.User

import io.reactivex.functions.BiFunction

/**
 * Combines a link string and a user into one Pair, link first, for use as an RxJava combiner.
 */
internal object ProfileHolderToPair : BiFunction<String, User, Pair<String, User>> {

    override fun apply(link: String, user: User): Pair<String, User> =
        link to user
}
