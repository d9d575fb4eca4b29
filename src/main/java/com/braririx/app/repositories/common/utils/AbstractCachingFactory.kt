/*
 * Caches values per key in two layers. An LruCache keeps the most recent values strongly
 * reachable, and a HashMap of WeakReferences keeps older ones until they are collected. Because
 * get is synchronized, a miss runs init and stores its result while holding the lock.
 */
package com.braririx.app.repositories.common.utils

import android.util.LruCache
import com.braririx.app.utils.filtered

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.HashMap

abstract class AbstractCachingFactory<T : Any, K>(strongLinksCount: Int = 1) {
    /**
     * A requested size below 1 is raised to 1, because LruCache rejects a maxSize that is not
     * positive.
     */
    private val strongReferences: LruCache<K, T> = LruCache(if(strongLinksCount < 1) 1 else strongLinksCount)
    private val weakReferences = HashMap<K, Reference<T>>()

    @Synchronized
    fun getCached(key: K): T? {
        return strongReferences.get(key)
                ?: weakReferences[key]?.get()
    }

    @Synchronized
    fun get(key: K,
            init: () -> T): T {
        // Example: with strongLinksCount 1, storing A and then B evicts A from the LruCache, but A
        // is still found through the weak map until it is collected.
        var cached = getCached(key)
        if(cached == null) {
            cached = init()
            update(key, cached)
        }
        return cached
    }

    private fun update(key: K,
                       value: T) {
        weakReferences[key] = WeakReference(value)
        weakReferences.filtered { _, weakReference ->
            weakReference.get() != null
        }
        strongReferences.put(key, value)
    }

    private val weakReferencesByClass = HashMap<String, HashMap<K, WeakReference<Any>>>()

    @Synchronized
    fun<V: Any> getCachedByClass(qualifier: String, key: K): V? {
        return weakReferencesByClass[qualifier]?.get(key)?.get() as? V
    }

    @Synchronized
    private fun<V : Any> updateByClass(key: K,
            value: V) {
        val qualifier = value.javaClass.name
        val weakReferences = weakReferencesByClass[qualifier] ?: HashMap<K, WeakReference<Any>>().also {
            weakReferencesByClass[qualifier] = it
        }
        weakReferences[key] = WeakReference(value)
    }
}
