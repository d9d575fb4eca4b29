/*
 * Declares a cleanup interactor whose observable State holds one cleaning flag, which starts false
 * in STUB.
 */
package com.braririx.app.interactors

interface CleanupPunishedDeceiversInteractor: StateOwner<CleanupPunishedDeceiversInteractor.State> {
    data class State(
        val cleaning: Boolean
    ) {
        companion object {
            @JvmField
            val STUB = State(
                cleaning = false
            )
        }
    }

    fun cleanupOnUI()
}
