/*
 * Row states for a deceiver; punished carries its karma penalty.
 */
package com.braririx.app.fragments.suspects

sealed class DeceiverState {
    object DEFAULT : DeceiverState()
    object PROGRESS: DeceiverState()
    data class PUNISHED(val karmaPenalty: Int) : DeceiverState()
}
