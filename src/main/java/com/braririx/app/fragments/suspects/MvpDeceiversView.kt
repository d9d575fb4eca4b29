/*
 * Declares what a presenter can push to the deceivers screen: a paged list of suspects, their
 * count, a per-id state lookup, a reward sum, and the start and finish of a cleanup.
 */
package com.braririx.app.fragments.suspects

import androidx.paging.PagedList

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.mvp.strategies.AddToEndSingleUniqueTagStrategy

@StateStrategyType(
        strategyClass = AddToEndSingleStrategy::class
)
interface MvpDeceiversView : MvpView {
    fun setDeceivers(pagedList: PagedList<SuspectEntity>)
    fun setDeceiversCount(count: Int)
    fun setDeceiversStateProvider(provider: ((id: Long) -> DeceiverState))

    fun setKarmaRewardSum(amount: Int)

    /**
     * Both cleanup calls override the interface-wide AddToEndSingleStrategy and share one tag, so
     * their replay commands are tracked together.
     */
    @StateStrategyType(strategyClass = AddToEndSingleUniqueTagStrategy::class, tag = "cleanup")
    fun onStartCleanup()
    @StateStrategyType(strategyClass = AddToEndSingleUniqueTagStrategy::class, tag = "cleanup")
    fun onFinishCleanup()
}
