/*
 * Declares how callers start a suspects sync and watch its State, which pairs a syncing flag with
 * an optional error.
 */
package com.braririx.app.interactors.suspects

import io.reactivex.Observable

interface SyncSuspectsInteractor {

    fun observeStateWithStartOnUI(): Observable<State>

    fun sync()

    data class State internal constructor(
            val syncing: Boolean,
            val throwable: Throwable?) {

        companion object {

            /**
             * Idle, error-free state used before any update.
             */
            @JvmField
            val STUB = State(
                    false,
                    null
            )
        }
    }
}
