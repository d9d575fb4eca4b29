/*
 * Keeps one weak cache per runtime class name, so one key can map to a separate value for each
 * class. get returns the cached value if its referent is still alive; otherwise it runs init and
 * stores a WeakReference to the result. An entry therefore lasts only while other code holds the
 * value.
 */
package com.braririx.app.repositories.common.utils

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.HashMap

import kotlin.jvm.JvmStatic

abstract class AbstractByClassCachingFactory<K> {
    private val weakReferences = HashMap<String, HashMap<K, Reference<*>>>()

    protected inline fun<reified V: Any> getCached(key: K): V? = getCached(V::class.java.name, key)
    protected fun<V: Any> getCached(qualifier: String, key: K): V? {
        return weakReferences[qualifier]?.get(key)?.get() as? V
    }

    protected inline fun<reified V : Any> get(key: K, noinline init: () -> V): V = get(V::class.java.name, key, init)
    protected fun<V : Any> get(qualifier: String, key: K, init: () -> V): V {
        // A miss, or a referent already collected, calls init and caches its result before
        // returning it.
        return getCached<V>(qualifier, key) ?: init().also { update(key, it) }
    }

    @Synchronized
    private fun<V : Any> update(key: K, value: V) {
        weakReferences.getOrPut(getQualifier(value), ::HashMap)[key] = WeakReference(value)
    }

    companion object {
        @Suppress("NOTHING_TO_INLINE")
        @JvmStatic inline fun<reified V: Any> getQualifier(): String = V::class.java.name

        @JvmStatic fun getQualifier(obj: Any): String = obj::class.java.name
    }
}
