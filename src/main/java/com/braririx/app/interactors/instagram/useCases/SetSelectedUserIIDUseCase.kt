/*
 * Records which target user is selected for a scope by saving a relation from the current
 * account's site ID to the given Instagram ID.
 */
package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.UserToUserRelation
import javax.inject.Inject

/*
  Used to set the selected target user for some scope.
*/
class SetSelectedUserIIDUseCase @Inject constructor(
    private val account: AccountInfo,
    private val instagramRepository: InstagramRepository
) {

    fun select(scope: DataScope, iid: String) {
        val relation = UserToUserRelation(
            scope = scope.name,
            ownerInstagramID = account.siteId,
            targetInstagramID = iid
        )
        // Runs synchronously on the caller's thread and returns nothing to the caller.
        instagramRepository.setRelation(relation)
    }

}
