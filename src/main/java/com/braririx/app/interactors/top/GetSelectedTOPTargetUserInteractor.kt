package com.braririx.app.interactors.top

import com.braririx.app.model.top.TOPTargetUser
import io.reactivex.Flowable

/**
 * observeUI delivers on the UI scheduler; observe keeps the use case's own threading.
 */
interface GetSelectedTOPTargetUserInteractor {
    /**
     * Subscribes for the data stream until unsubscription.
     */
    fun observeUI(): Flowable<TOPTargetUser>
    /**
     * Subscribes for the data stream until unsubscription.
     */
    fun observe(): Flowable<TOPTargetUser>
}
