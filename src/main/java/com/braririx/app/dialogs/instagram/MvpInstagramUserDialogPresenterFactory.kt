/*
 * Injected factory that holds the presenter's shared dependencies and builds a
 * MvpInstagramUserDialogPresenter for each call, because the short link is not among the injected
 * values and must be passed per call.
 */
package com.braririx.app.dialogs.instagram

import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.utils.rx.SchedulersProvider
import javax.inject.Inject

class MvpInstagramUserDialogPresenterFactory @Inject constructor(
    private val getInstagramUserDataInteractor: InstUsersInteractor,
    private val schedulersProvider: SchedulersProvider,
    private val instagramRepository: InstagramRepository
) {
    fun create(shortLink: String): MvpInstagramUserDialogPresenter {
        return MvpInstagramUserDialogPresenter(
            shortLink = shortLink,
            getInstagramUserDataInteractor = getInstagramUserDataInteractor,
            instagramRepository = instagramRepository,
            schedulersProvider = schedulersProvider
        )
    }
}
