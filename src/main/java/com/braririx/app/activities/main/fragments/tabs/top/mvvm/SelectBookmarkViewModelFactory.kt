/*
 * Builds a SelectTargetUserViewModel for each DataScope, giving every new instance the same
 * injected message bus and bookmark interactors.
 */
package com.braririx.app.activities.main.fragments.tabs.top.mvvm

import com.braririx.app.interactors.instagram.DeleteBookmarkedInteractor
import com.braririx.app.interactors.instagram.GetBookmarksInteractor
import com.braririx.app.interactors.instagram.SelectBookmarkInteractor
import com.braririx.app.model.DataScope
import com.braririx.app.userMessages.UserMessagesBus

class SelectBookmarkViewModelFactory(
    private val userMessagesBus: UserMessagesBus,
    private val getBookmarksInteractor: GetBookmarksInteractor,
    private val selectUserBookmarkInteractor: SelectBookmarkInteractor,
    private val deleteBookmarkedUserInteractor: DeleteBookmarkedInteractor
) {
    /**
     * The constructor takes the arguments in a different order from the fields here, with the bus
     * second.
     */
    fun create(scope: DataScope): SelectTargetUserViewModel
            = SelectTargetUserViewModel(scope, getBookmarksInteractor, userMessagesBus, selectUserBookmarkInteractor, deleteBookmarkedUserInteractor)
}
