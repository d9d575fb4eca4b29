/*
 * Resolves which user the TOP screen targets and attaches that user's TOP language. For the
 * selected id in the "top" scope, link, avatar and id come from InstagramRepository, then from the
 * stored accounts bundle, and finally from the own account's user. switchMap then follows the
 * language stream for that id, so a new selection drops the previous language subscription.
 * distinctUntilChanged suppresses a TOPTargetUser equal to the one just emitted.
 */
package com.braririx.app.interactors.top.useCases

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.bundle.AccountsBundle
import com.braririx.app.model.bundle.AccountsBundleState
import com.braririx.app.model.bundle.BundleAccount
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.repositories.AccountsBundleStateRepository
import com.braririx.app.repositories.InstagramRepository

import io.reactivex.Flowable

class GetSelectedTOPTargetUserUseCaseImpl(
        private val account: AccountInfo,
        private val instagramRepository: InstagramRepository,
        private val getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase,
        private val bundleStateRepository: AccountsBundleStateRepository,
        private val getSelectedTOPUserLanguageUseCase: GetSelectedTOPUserLanguageUseCase

) : GetSelectedTOPTargetUserUseCase {

    override fun observe(): Flowable<TOPTargetUser> {
        return getSelectedUserIIDUseCase.observe(DataScope(RELATION_SCOPE))
                .map {
                    // A null value means nothing is selected, and the run block below then uses
                    // the own account's user.
                    it.value?.let { iid ->
                        val user = instagramRepository.getUserByIID(iid)
                        if (user == null) {
                            val state: AccountsBundleState? = bundleStateRepository.get()
                            val bundle: AccountsBundle? = state?.bundle
                            val accounts: List<BundleAccount> = bundle?.accounts ?: emptyList()
                            // Inside this loop account names the bundle entry, so only after the
                            // loop does account.siteId refer to the injected AccountInfo; a
                            // matching id ends the map step early through return@map.
                            for (account in accounts) {
                                if (account.iid == iid) {
                                    return@map Triple(account.shortLink, account.avatarURL, account.iid)
                                }
                            }
                            // Not in the bundle either: fall back to the own user
                            val ownUser = instagramRepository.getUserByIID(account.siteId)
                                    ?: throw IllegalStateException("Нет данных своего пользователя?")
                            Triple(ownUser.shortLink, ownUser.avatarURL, ownUser.iid)
                        } else {
                            Triple(user.shortLink, user.avatarURL, user.iid)
                        }
                    } ?: run {
                        // Throwing inside map turns into an error signal that ends the whole
                        // Flowable.
                        val user = instagramRepository.getUserByIID(account.siteId)
                                ?: throw IllegalStateException("Нет данных своего пользователя?")
                        Triple(user.shortLink, user.avatarURL, user.iid)
                    }
                }
                .switchMap {
                    val shortLink = it.first
                    val avatarURL = it.second
                    val iid = it.third

                    // The language is read under the same "top" scope as the selection, and the
                    // last TOPTargetUser argument records whether the target id equals the own
                    // account's siteId.
                    getSelectedTOPUserLanguageUseCase.observeLanguage(DataScope(RELATION_SCOPE), iid)
                            .map { language ->
                                TOPTargetUser(
                                        shortLink,
                                        avatarURL,
                                        iid,
                                        language.languageKey,
                                        language,
                                        iid == account.siteId
                                )
                            }

                }
                .distinctUntilChanged()
    }

    companion object {
        private const val TAG = "GetSelectedTOPTargetUserInteractor"
        /**
         * Keys both the selected-id lookup and the language property, so the two stay paired.
         */
        private const val RELATION_SCOPE = "top"
    }
}
