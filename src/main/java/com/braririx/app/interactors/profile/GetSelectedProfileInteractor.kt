/*
 * Turns the selected user IID for the "profile" scope into that user's stored entity. It falls
 * back to the signed-in account's own entity when nothing is selected or the selected user is not
 * stored. Lookups run on the io scheduler and results arrive on ui.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.InstUserEntity
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.util.KOptional
import io.reactivex.Flowable
import javax.inject.Inject

class GetSelectedProfileInteractor @Inject constructor(
    private val account: AccountInfo,
    private val schedulers: SchedulersProvider,
    private val userMessagesBus: UserMessagesBus,
    private val instagramRepository: InstagramRepository,
    private val getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
) {
    fun observe(): Flowable<InstUserEntity> {
        // Each optional is resolved synchronously in map. If the fallback lookup by account.siteId
        // also returns null, error() throws an IllegalStateException that ends the stream.
        return getSelectedUserIIDUseCase.observe(DataScope("profile"))
            .map { iid ->
                iid.flatMap { KOptional.ofNullable(instagramRepository.getUserByIID(it)) }
                    .orElseGet { instagramRepository.getUserByIID(account.siteId) ?: error("Ну вот как это так, что нет данных себя же?") }
            }
            .subscribeOn(schedulers.io)
            .doOnError {
                // The error is only reported to the bus under "profile"; it still reaches the
                // subscriber afterwards.
                userMessagesBus.handle("profile", it)
            }
            .observeOn(schedulers.ui)
    }
}
