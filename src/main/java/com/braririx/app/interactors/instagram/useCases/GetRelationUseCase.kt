/*
 * Looks up the user-to-user relation stored for a data scope under the current account, keyed by
 * the scope's name and the account's site ID, either once or as a stream.
 */
package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.UserToUserRelation
import io.reactivex.Flowable
import javax.inject.Inject

/*
  Used to get target show user for some subscreen.
*/
class GetRelationUseCase @Inject constructor(
    private val account: AccountInfo,
    private val instagramRepository: InstagramRepository
) {

    companion object {
        private const val TAG = "GetRelationUseCase"
    }

    /**
     * Uses the repository's stub variant, and the return type is non-null, so callers always get a
     * relation object.
     */
    fun getRelation(scope: DataScope): UserToUserRelation =
        instagramRepository.getRelationOrStub(scope.name, account.siteId)

    /**
     * The stream variant has the same non-null guarantee for each emitted relation.
     */
    fun observeRelation(scope: DataScope): Flowable<UserToUserRelation> =
        instagramRepository.observeRelationOrStub(scope.name, account.siteId)

}
