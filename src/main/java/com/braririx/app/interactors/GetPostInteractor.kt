/*
 * Declares an interface that returns PostData for a GetPostRequest as a Single.
 */
package com.braririx.app.interactors

import com.braririx.app.model.user.posts.PostData
import io.reactivex.Single

interface GetPostInteractor {
    fun executeUI(request: GetPostRequest): Single<PostData>
}
