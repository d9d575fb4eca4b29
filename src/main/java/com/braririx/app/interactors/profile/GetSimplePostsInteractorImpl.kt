/*
 * Builds the profile post stream for each IID selected in the "profile" scope, or the account's
 * own siteId when none is selected. It pairs a paged list of that user's simple posts with whether
 * more posts exist. switchMap drops the previous user's streams when the selection changes, so old
 * pages never mix with the new user's.
 */
package com.braririx.app.interactors.profile

import androidx.paging.PagedList
import com.braririx.app.interactors.instagram.useCases.GetSelectedUserIIDUseCase
import com.braririx.app.model.DataScope
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.model.instagram.PagedSimplePostsPackWithHasNext
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.storages.instagram.InstSimplePostEntity
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class GetSimplePostsInteractorImpl(
    private val account: AccountInfo,
    private val schedulers: SchedulersProvider,
    private val instagramRepository: InstagramRepository,
    private val getSelectedUserIIDUseCase: GetSelectedUserIIDUseCase
) : GetSimplePostsInteractor {

    /**
     * distinctUntilChanged after the switchMap drops any pack equal, by its equals, to the one
     * before it.
     */
    override fun observe(): Flowable<PagedSimplePostsPackWithHasNext> = getSelectedUserIIDUseCase.observe(
        DataScope(RELATION_SCOPE)
    )
        .doOnEach { }
        .switchMap { selectedIID ->
            val iid = selectedIID.orElseGet { getSelfIID() }
            val pagedListFlowable = instagramRepository.observeSimplePostsPaged(
                iid,
                SELECT_PAGE_SIZE,
                SELECT_PREFETCH_DISTANCE
            ).doOnEach { }
            val hasNextFlowable = instagramRepository.observeHasNextPosts(iid)
                .doOnEach { }
            // combineLatest emits only after both sources have emitted once, then on each change
            // of either. The last argument is true when the shown IID equals the account's siteId.
            return@switchMap Flowable.combineLatest(
                pagedListFlowable,
                hasNextFlowable,
                BiFunction { list: PagedList<InstSimplePostEntity>, hasNext: Boolean ->
                    PagedSimplePostsPackWithHasNext(
                        list,
                        hasNext,
                        iid,
                        iid == getSelfIID()
                    )
                }
            )
                .doOnEach { }
        }
        .subscribeOn(schedulers.io)
        .distinctUntilChanged()
        .observeOn(schedulers.ui)
        .doOnError { }

    private fun getSelfIID() = account.siteId

    companion object {
        private const val TAG = "GetSimplePostsInteractor"
        private const val RELATION_SCOPE = "profile"
        /**
         * Pages of 48 items with a prefetch distance of 48, so the next page is requested once the
         * reader is within one page of the loaded end.
         */
        private const val SELECT_PAGE_SIZE = 48
        private const val SELECT_PREFETCH_DISTANCE = 48
    }
}
