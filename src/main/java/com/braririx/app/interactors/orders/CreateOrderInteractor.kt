/*
 * Declares the contract for placing three kinds of orders. Stories go through a suspending call,
 * while likes and views return RxJava Singles. Each request type has its own sealed result with
 * SUCCESS and FAILURE, and both carry back the request they answer, so a caller can match an
 * outcome to its order.
 */
package com.braririx.app.interactors.orders

import io.reactivex.Single

interface CreateOrderInteractor {
    suspend fun createStoriesOrder(request: StoriesRequest): StoriesResult
    fun createLikesOrder(request: LikesRequest): Single<LikesResult>
    fun createViewsOrder(request: ViewsRequest): Single<ViewsResult>

    /**
     * Because both outcomes expose request, a when over the result is exhaustive and either branch
     * can read it without a cast.
     */
    sealed class StoriesResult {
        abstract val request: StoriesRequest
        data class SUCCESS(override val request: StoriesRequest) : StoriesResult()
        data class FAILURE(override val request: StoriesRequest) : StoriesResult()
    }

    sealed class LikesResult {
        abstract val request: LikesRequest
        data class SUCCESS(override val request: LikesRequest) : LikesResult()
        data class FAILURE(override val request: LikesRequest) : LikesResult()
    }

    sealed class ViewsResult {
        abstract val request: ViewsRequest
        data class SUCCESS(override val request: ViewsRequest) : ViewsResult()
        data class FAILURE(override val request: ViewsRequest) : ViewsResult()
    }

    data class StoriesRequest(
        val shortLink: String,
        val views: Int,
        val stories: Int,
        val messagesScope: String = "orders"
    )

    data class LikesRequest(
            val likes: Int,
            val postCode: String,
            val displayURL: String,
            val postUserName: String
    )

    /**
     * These fields match LikesRequest, but postUserName and displayURL come in the opposite order,
     * so positional arguments are not interchangeable between the two.
     */
    data class ViewsRequest(
            val views: Int,
            val postCode: String,
            val postUserName: String,
            val displayURL: String
    )
}
