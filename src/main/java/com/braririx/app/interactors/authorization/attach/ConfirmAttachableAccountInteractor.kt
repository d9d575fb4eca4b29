package com.braririx.app.interactors.authorization.attach

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Attaches the account buffered by AuthenticateAttachableAccountInteractor to the bundle and saves
 * it, or drops it.
 */
interface ConfirmAttachableAccountInteractor {
    /**
     * Drops the buffered account without saving it.
     */
    fun decline()
    fun confirm(): Single<Unit>
    /**
     * The caller chooses the io and ui schedulers.
     */
    fun confirm(ioScheduler: Scheduler, uiScheduler: Scheduler): Single<Unit>
}
