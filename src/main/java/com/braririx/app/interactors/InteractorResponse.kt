/*
 * Holds an optional result and runs a callback only when it is non-null; stub() returns one shared
 * instance holding null, cast unchecked to the requested type.
 */
package com.braririx.app.interactors

data class InteractorResponse<out T>(
    private val result: T?
) {
    fun ifPresentData(block: (T) -> Unit) {
        result?.let { block.invoke(it) }
    }

    fun useIfPresent(block: (T) -> Unit) {
        result?.let {
            block.invoke(it)
        }
    }

    companion object {
        private val STUB = InteractorResponse<Any>(null)

        @Suppress("UNCHECKED_CAST")
        fun <T> stub(): InteractorResponse<T> {
            return STUB as InteractorResponse<T>
        }
    }
}
