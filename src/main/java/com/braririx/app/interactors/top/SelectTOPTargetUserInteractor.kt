package com.braririx.app.interactors.top

import io.reactivex.Completable

/**
 * select returns nothing; selectRX and selectRXUI expose completion as a Completable.
 */
interface SelectTOPTargetUserInteractor {
    /**
     * Dispatches new value to target user.
     */
    fun select(instagramID: String)

    /**
     * Dispatches new value to target user.
     */
    fun selectRXUI(instagramID: String): Completable

    /**
     * Dispatches new value to target user.
     */
    fun selectRX(instagramID: String): Completable
}
