/*
 * Describes a developer tools feature that publishes a two-flag state, reports whether tester mode
 * is on and accepts a password through unblock.
 */
package com.braririx.app.devTools

import com.braririx.app.interactors.StateOwner

interface DevTools : StateOwner<DevTools.State> {
    data class State(
        val isTester: Boolean,
        val isDeveloper: Boolean
    ) {
        companion object {
            /**
             * All-false default, used as the starting state before anything is unlocked.
             */
            @JvmField
            val STUB = State(
                false,
                false
            )
        }
    }

    val isTester: Boolean
    fun unblock(pass: String)
}
