/*
 * Creates a follower order for a request, completing without a value.
 */
package com.braririx.app.interactors

import io.reactivex.Completable

interface CreateFollowOrderInteractor {
    fun execute(request: CreateFollowersOrderRequest): Completable
}
