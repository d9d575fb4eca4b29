/*
 * On first view attach, the presenter loads the user for the short link, then fetches posts for
 * that user, and pushes the user and posts together as a pair to the view state.
 */
package com.braririx.app.dialogs.instagram

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.interactors.InstUsersInteractor
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem

@InjectViewState
class MvpInstagramUserDialogPresenter(
    private val shortLink: String,
    private val getInstagramUserDataInteractor: InstUsersInteractor,
    private val schedulersProvider: SchedulersProvider,
    private val instagramRepository: InstagramRepository
) : MvpRxPresenter<MvpInstagramUserDialogView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        getInstagramUserDataInteractor.get(InstUsersInteractor.Request(
            shortLink,
            false,
            InstUsersInteractor.Request.UserDataStrategy.LOAD_OR_GET,
            InstUsersInteractor.Request.PostsDataStrategy.UPDATE
        ))
            .flatMap {
                // Passes the user's iid and 12 to getSimplePostsOffset and pairs the result with
                // the user; the query runs on the io scheduler and its result is observed on ui.
                emmitItem { it to instagramRepository.getSimplePostsOffset(it.iid, 12) }
                    .subscribeOn(schedulersProvider.io)
                    .observeOn(schedulersProvider.ui)
            }
            .doOnSubscribe { viewState.showProgress() }
            .bindSubscribe(viewState::showContent, { viewState.onExit() })
    }
}
