/*
 * Declares asynchronous cancel and delete calls for likes, views and followers orders, plus
 * deleting all complete orders; the overload is chosen by the request type, and each one returns a
 * Single of the matching result type.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface DropOrderInteractor {
    fun cancel(request: CancelLikesOrderRequest): Single<CancelLikesOrderResult>
    fun cancel(request: CancelViewsOrderRequest): Single<CancelViewsOrderResult>
    fun cancel(request: CancelFollowersOrderRequest): Single<CancelFollowersOrderResult>
    fun delete(request: DeleteLikesOrderRequest): Single<DeleteLikesOrderResult>
    fun delete(request: DeleteViewsOrderRequest): Single<DeleteViewsOrderResult>
    fun delete(request: DeleteFollowOrderRequest): Single<DeleteFollowersOrderResult>
    fun delete(request: DeleteAllCompleteOrdersRequest): Single<DeleteAllCompleteOrdersResult>
}
