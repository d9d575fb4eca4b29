/*
 * Declares the contract for reporting the user's inviter and returning the outcome asynchronously.
 */
package com.braririx.app.interactors

import io.reactivex.Single

interface SpecifyInviterInteractor {
    fun execute(request: SpecifyInviterRequest): Single<SpecifyInviterResult>
}
