package com.braririx.app.activities.main.fragments.tabs.posts

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy as a
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy as e
import com.braririx.app.storages.posts.SimplePostEntity
import unnamed.Resource
import unnamed.TagStateStrategy
import unnamed.ViewCommand
import unnamed.ViewStateHolder

/**
 * Each method wraps its arguments in a command, hands it to beforeApply, then repeats the call on
 * every attached view; each command's apply repeats the same call on a given view.
 */
class `MvpPostsView$$State` : ViewStateHolder<MvpPostsView>(), MvpPostsView {

    override fun setUpdating(isUpdating: Boolean) {
        val command = SetUpdatingCommand(isUpdating)
        viewState.beforeApply(command)
        // With no view attached, beforeApply still receives the command but the loop and
        // afterApply are skipped, so the two calls are not always paired.
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.setUpdating(isUpdating)
        }
        viewState.afterApply(command)
    }

    override fun setHasNextPage(hasNextPage: Boolean) {
        val command = SetHasNextPageCommand(hasNextPage)
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.setHasNextPage(hasNextPage)
        }
        viewState.afterApply(command)
    }

    override fun setPosts(posts: Resource<SimplePostEntity>, hasNextPage: Boolean) {
        // The stored command keeps hasNextPage too, so applying it sets the page flag along with
        // the posts.
        val command = SetPostsCommand(posts, hasNextPage)
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.setPosts(posts, hasNextPage)
        }
        viewState.afterApply(command)
    }

    override fun showSearchingProgress() {
        // HideSearchingProgressCommand's apply calls showSearchingProgress, matching this method.
        val command = HideSearchingProgressCommand()
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.showSearchingProgress()
        }
        viewState.afterApply(command)
    }

    override fun hideSearchingProgress() {
        // ShowSearchingProgressCommand's apply calls hideSearchingProgress, matching this method.
        val command = ShowSearchingProgressCommand()
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.hideSearchingProgress()
        }
        viewState.afterApply(command)
    }

    override fun setUser(user: MvpPostsView.InstagramUser) {
        val command = SetUserCommand(user)
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.setUser(user)
        }
        viewState.afterApply(command)
    }

    override fun showProfileByShortLink(shortLink: String) {
        val command = ShowProfileByShortLinkCommand(shortLink)
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.showProfileByShortLink(shortLink)
        }
        viewState.afterApply(command)
    }

    override fun onLoadUserFailure() {
        val command = OnLoadUserFailureCommand()
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.onLoadUserFailure()
        }
        viewState.afterApply(command)
    }

    override fun onLoadUserSuccess() {
        val command = OnLoadUserSuccessCommand()
        viewState.beforeApply(command)
        if (attachedViews.isNullOrEmpty()) return

        for (view in attachedViews) {
            view.onLoadUserSuccess()
        }
        viewState.afterApply(command)
    }

    /**
     * Every command stores the call's arguments and a strategy class; the class should match the
     * one annotated on the same method in MvpPostsView.
     */
    inner class SetUpdatingCommand internal constructor(val updating: Boolean) :
            ViewCommand<MvpPostsView>("setUpdating",
                    a::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.setUpdating(updating)
        }
    }

    inner class SetHasNextPageCommand internal constructor(val hasNextPage: Boolean) :
            ViewCommand<MvpPostsView>("setHasNextPage",
                    a::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.setHasNextPage(hasNextPage)
        }
    }

    inner class SetPostsCommand internal constructor(val posts: Resource<SimplePostEntity>, val hasNextPage: Boolean) :
            ViewCommand<MvpPostsView>("setPosts",
                    a::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.setPosts(posts, hasNextPage)
        }
    }

    /**
     * Named with the tag string rather than the method name, the same tag both progress commands
     * and both interface annotations use.
     */
    inner class HideSearchingProgressCommand : ViewCommand<MvpPostsView>("searching_profile_progress_state", TagStateStrategy::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.showSearchingProgress()
        }
    }

    inner class ShowSearchingProgressCommand : ViewCommand<MvpPostsView>("searching_profile_progress_state", TagStateStrategy::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.hideSearchingProgress()
        }
    }

    inner class SetUserCommand internal constructor(val user: MvpPostsView.InstagramUser) :
            ViewCommand<MvpPostsView>("setUser",
                    a::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.setUser(user)
        }
    }

    /**
     * Uses e like the other one-shot calls in the interface; setUser, setPosts, setUpdating and
     * setHasNextPage use a.
     */
    inner class ShowProfileByShortLinkCommand internal constructor(val shortLink: String) :
            ViewCommand<MvpPostsView>("showProfileByShortLink",
                    e::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.showProfileByShortLink(shortLink)
        }
    }

    inner class OnLoadUserFailureCommand : ViewCommand<MvpPostsView>("onLoadUserFailure",
            e::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.onLoadUserFailure()
        }
    }

    inner class OnLoadUserSuccessCommand : ViewCommand<MvpPostsView>("onLoadUserSuccess",
            e::class.java) {

        override fun apply(mvpView: MvpPostsView) {
            mvpView.onLoadUserSuccess()
        }
    }

}
