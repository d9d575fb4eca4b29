/*
 * Contract for a stream of paged simple posts plus a has-next flag for the profile screen.
 */
package com.braririx.app.interactors.profile

import com.braririx.app.model.instagram.PagedSimplePostsPackWithHasNext
import io.reactivex.Flowable

interface GetSimplePostsInteractor {
    fun observe(): Flowable<PagedSimplePostsPackWithHasNext>
}
