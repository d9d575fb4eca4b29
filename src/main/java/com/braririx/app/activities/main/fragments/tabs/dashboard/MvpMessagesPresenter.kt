/*
 * Deletes a private message through ConsumePrivateMessageInteractor, then calls the view's delete
 * on success or rollback on error.
 */
package com.braririx.app.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.feed.ConsumePrivateMessageInteractor
import com.braririx.app.interactors.feed.ConsumePrivateMessageRequest
import com.braririx.app.model.user.feed.Message
import com.braririx.app.mvp.MvpRxPresenter
import javax.inject.Inject

@InjectViewState
class MvpMessagesPresenter @Inject constructor(
        private val consumePrivateMessageInteractor: ConsumePrivateMessageInteractor
) : MvpRxPresenter<MvpMessagesView>() {

    fun delete(message: Message) {
        // No observeOn here, so the view state callbacks run on whichever thread the interactor
        // finishes on.
        consumePrivateMessageInteractor
                .execute(ConsumePrivateMessageRequest(message))
                .subscribe(
                        { viewState.delete(message) },
                        { viewState.rollback(message) }
                )
                .bind()
    }
}
