/*
 * Declares a follower paginator that exposes an observable loading State and takes commands to
 * load the next page, reload and finish.
 */
package com.braririx.app.interactors

import io.reactivex.Observable

interface FollowersPaginator {
    data class State(val reloading: Boolean, val loadNextPageError: Throwable?, val hasLoadNextPageError: Boolean, val hasNextPage: Boolean, val loadingNextPage: Boolean) {
        companion object {
            /**
             * This is the starting state: nothing is loading, there is no error, and hasNextPage
             * is true so a first page can be requested.
             */
            val STUB = State(
                reloading = false,
                loadNextPageError = null,
                hasLoadNextPageError = false,
                hasNextPage = true,
                loadingNextPage = false
            )
        }
    }

    fun observeStateWithStartOnUI(): Observable<State>

    fun loadNextPage()

    fun reload()

    fun finish()
}
