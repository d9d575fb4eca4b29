/*
 * Contract for marking a private message consumed, delivered as a Single.
 */
package com.braririx.app.interactors.feed

import io.reactivex.Single

interface ConsumePrivateMessageInteractor {
    fun execute(request: ConsumePrivateMessageRequest): Single<DropPrivateMessageResult>
}
