/*
 * Reads the target Instagram ID from the relation stored for a scope and the current account,
 * wrapped in KOptional. Unlike the relation use case, it calls the repository's non-stub methods,
 * so a missing relation becomes an empty optional.
 */
package com.braririx.app.interactors.instagram.useCases

import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.UserToUserRelation
import com.braririx.util.KOptional
import io.reactivex.Flowable
import javax.inject.Inject

/*
  Used to get the selected target user for some scope.
*/
class GetSelectedUserIIDUseCase @Inject constructor(
    private val account: AccountInfo,
    private val instagramRepository: InstagramRepository
) {

    /**
     * Each optional relation is mapped to its target ID, and an empty optional stays empty.
     */
    fun observe(scope: DataScope): Flowable<KOptional<String>> =
        instagramRepository.observeRelation(scope.name, account.siteId).map { relationOptional ->
            relationOptional.map(UserToUserRelation::targetInstagramID)
        }

    /**
     * The safe call turns a null relation into null, which ofNullable wraps as empty.
     */
    fun get(scope: DataScope): KOptional<String> =
        KOptional.ofNullable(instagramRepository.getRelation(scope.name, account.siteId)?.targetInstagramID)

}
