/*
 * Turns a (link, user) pair into the triple the search binder reads. It holds whether the link is
 * non-empty, whether it matches the user's short link ignoring case, and the user.
 */
package com.braririx.app.activities.main.fragments.tabs.posts

import com.braririx.app.activities.main.fragments.tabs.posts.model.User

import io.reactivex.functions.Function

internal object ProfileHolderToTriple :
    Function<Pair<String, User>, Triple<Boolean, Boolean, User>> {

    override fun apply(pair: Pair<String, User>): Triple<Boolean, Boolean, User> {
        val (link, user) = pair
        val linkNotEmpty = link.isNotEmpty()
        val linkEqualsToShortLink = link.equals(user.entity.shortLink, true)
        return Triple(linkNotEmpty, linkEqualsToShortLink, user)
    }
}
