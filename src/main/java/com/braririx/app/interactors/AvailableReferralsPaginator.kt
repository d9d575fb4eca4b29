/*
 * Contract for a paged list of available referrals, exposed as LiveData. It has calls to reload or
 * fetch the next page, and a stream of loading and error state.
 */
package com.braririx.app.interactors

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.braririx.app.storages.referrals.AvailableReferralEntity

import io.reactivex.Observable

interface AvailableReferralsPaginator {
    val referrals: LiveData<PagedList<AvailableReferralEntity>>

    fun reload()
    fun loadNextPage()

    fun observeStateWithStartOnUI(): Observable<State>

    data class State(
            val hasNextPage: Boolean,
            val loadingNextPage: Boolean,
            val reloading: Boolean,
            val error: Throwable?,
            val reloadError: Throwable?
    ) {
        companion object {
            @JvmField
            val STUB = State(false, false, false, null, null)
        }
    }
}
