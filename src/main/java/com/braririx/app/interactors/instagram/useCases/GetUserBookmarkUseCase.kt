package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.model.account.AccountInfo
import com.braririx.app.storages.instagram.bookmarks.BookmarksDAO
import javax.inject.Inject

/**
 * Receives the current account and the bookmarks DAO by injection. The class body declares no
 * methods.
 */
class GetUserBookmarkUseCase @Inject constructor(
    private val account: AccountInfo,
    private val bookmarksDAO: BookmarksDAO
) {

}
