/*
 * Contract for loading one bookmarked user by Instagram ID as a Single.
 */
package com.braririx.app.interactors.faveUsers

import com.braririx.app.storages.instagram.bookmarks.BookmarkedUserEntity
import io.reactivex.Single

interface GetFaveUserByInstagramIDInteractor {
    fun getUI(instagramID: String): Single<BookmarkedUserEntity>
}
