package com.braririx.app.activities.main.fragments.tabs.posts

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy as a
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy as e
import com.braririx.app.storages.posts.SimplePostEntity
import unnamed.Resource
import unnamed.TagStateStrategy

/**
 * Progress and user-load results are annotated here, and MvpPostsView$$State records every call as
 * a command that can re-apply it to a view.
 */
interface MvpPostsView : MvpView {

    /**
     * Shares its tag with hideSearchingProgress; the annotations and the state holder's command
     * names must keep the same string.
     */
    @StateStrategyType(TagStateStrategy::class, tag = "searching_profile_progress_state")
    fun showSearchingProgress()

    @StateStrategyType(TagStateStrategy::class, tag = "searching_profile_progress_state")
    fun hideSearchingProgress()

    @StateStrategyType(e::class)
    fun onLoadUserFailure()

    @StateStrategyType(e::class)
    fun onLoadUserSuccess()

    /**
     * @param shortLink instagram user short link.
     */
    @StateStrategyType(e::class)
    fun showProfileByShortLink(shortLink: String)

    @StateStrategyType(a::class)
    fun setUser(user: InstagramUser)

    /**
     * setPosts carries its own hasNextPage, so both it and setHasNextPage set that flag.
     */
    @StateStrategyType(a::class)
    fun setPosts(posts: Resource<SimplePostEntity>, hasNextPage: Boolean)

    @StateStrategyType(a::class)
    fun setUpdating(isUpdating: Boolean)

    @StateStrategyType(a::class)
    fun setHasNextPage(hasNextPage: Boolean)

    data class InstagramUser(
            val shortLink: String,
            val avatarURL: String
    )

}
