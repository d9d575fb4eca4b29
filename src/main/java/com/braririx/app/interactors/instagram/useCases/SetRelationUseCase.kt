/*
 * Stores a relation from the current account's site ID to a chosen target Instagram ID, under a
 * scope's name. It can store it synchronously or wrapped in a Completable.
 */
package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.UserToUserRelation
import io.reactivex.Completable
import javax.inject.Inject

/*
  Used to set target show user for some subscreen.
*/
class SetRelationUseCase @Inject constructor(
    private val account: AccountInfo,
    private val instagramRepository: InstagramRepository
) {

    /**
     * The return type is inferred, so this returns whatever the repository's setRelation returns.
     */
    fun set(scope: DataScope, targetIID: String) = instagramRepository.setRelation(UserToUserRelation(
        scope = scope.name,
        ownerInstagramID = account.siteId,
        targetInstagramID = targetIID
    ))

    /**
     * fromCallable defers the write until subscription. An exception thrown by set reaches
     * subscribers as onError.
     */
    fun setRX(scope: DataScope, targetIID: String): Completable = Completable.fromCallable {
        set(scope, targetIID)
    }

}
