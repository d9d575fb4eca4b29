/*
 * Contract for a one-shot request to fetch the next page of profile posts.
 */
package com.braririx.app.interactors.profile

import io.reactivex.Completable

interface LoadMorePostsInteractor {
    fun execute(): Completable
}
