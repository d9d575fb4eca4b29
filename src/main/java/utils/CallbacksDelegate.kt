/*
 * Keeps a set of callbacks and runs a block on each of them; because it is a HashSet, a repeated
 * add is ignored and the iteration order is not fixed.
 */
package utils

import java.util.HashSet

class CallbacksDelegate<T> {
    @PublishedApi internal val callbacks = HashSet<T>()
    fun add(callback: T) {
        callbacks.add(callback)
    }

    fun remove(callback: T) {
        callbacks.remove(callback)
    }

    inline fun invite(block: T.() -> Unit) {
        callbacks.forEach { block(it) }
    }
}
