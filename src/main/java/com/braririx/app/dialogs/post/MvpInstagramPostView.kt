/*
 * Declares the commands a presenter sends to a post-order dialog view. Each command is annotated
 * with the Moxy strategy that decides how the view state queues it for replay to views that attach
 * later. Most commands use AddToEndSingleStrategy, so only the latest call of each method is kept.
 * The two progress commands share one tag and use a project strategy instead.
 */
package com.braririx.app.dialogs.post

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.dialogs.post.model.Post
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

interface MvpInstagramPostView : MvpView {

    /**
     * Selects which counter an order targets; setOrderType and setPrice both take it, so a price
     * is always reported together with its type.
     */
    enum class OrderType {
        LIKES, VIEWS
    }

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoading(loading: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCancelable(cancelable: Boolean)

    /**
     * hideProgress and showProgress carry the same tag, so the tag-based strategy handles them as
     * one group of commands rather than per method.
     */
    @StateStrategyType(tag = "progress_state", value = AddToEndSingleUniqueTagStrategy::class)
    fun hideProgress(duration: Long)

    @StateStrategyType(tag = "progress_state",
            value = AddToEndSingleUniqueTagStrategy::class)
    fun showProgress(duration: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPosts(posts: List<Post>?, selected: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun dismissView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAmount(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setActionButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDecrementButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setIncrementButtonEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrderType(type: OrderType, animate: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPrice(type: OrderType, price: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMinAmount(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMaxAmount(amount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setViewsPresent(present: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setViewsCount(count: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLikesCount(count: Int)

}
