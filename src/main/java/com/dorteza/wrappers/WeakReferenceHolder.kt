/*
 * Holds at most one object through a weak reference, so get and use give null after garbage
 * collection or after set(null).
 */
package com.dorteza.wrappers

import java.lang.ref.Reference
import java.lang.ref.WeakReference

@Suppress("unused")
class WeakReferenceHolder<T> {
    private var reference: Reference<T>? = null

    fun set(data:T?) {
        reference?.clear()
        reference = if(data != null) WeakReference(data) else null
    }
    fun get() : T? {
        return reference?.get()
    }

    /**
     * The block runs only if the referent is still reachable; otherwise use returns null.
     */
    fun <R> use(block: (T) -> R): R? {
        return reference?.get()?.let {
            block(it)
        }
    }
}
