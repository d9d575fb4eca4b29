/*
 * Keeps an app-scoped registry of LruCache instances grouped by receiver, key and value class,
 * with each group holding tagged caches. Every get call is synchronized on the provider. It looks
 * up the group and returns a cache with a matching tag, or builds one with init and stores it
 * according to the tag strategy.
 */
package com.braririx.app.cache

import android.util.LruCache
import com.braririx.app.di.scopes.AppScope
import javax.inject.Inject

@AppScope
class GlobalLRUCacheProviderImpl @Inject constructor() : GlobalLRUCacheProvider {

    private data class Key<R, K, V>(
            val receiverClass: Class<R>,
            val keyClass: Class<K>,
            val valueClass: Class<V>
    )

    private data class Value<K, V>(
            val tag: String,
            val lru: LruCache<K, V>
    )

    /**
     * REPLACE shrinks a group's list to a single entry.
     */
    private val map = HashMap<Key<*, *, *>, ArrayList<Value<*, *>>>()

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    override fun <T, K, V> get(
            tag: String,
            receiverClass: Class<T>,
            keyClass: Class<K>,
            valueClass: Class<V>,
            tagStrategy: GlobalLRUCacheProvider.TagStrategy,
            init: () -> LruCache<K, V>
    ): LruCache<K, V> {
        val key = Key(receiverClass, keyClass, valueClass)
        val vList = map[key]
        if (vList != null) {
            // Only the first entry with an equal tag is used, and a hit skips init entirely.
            val vValue = vList.firstOrNull { it.tag == tag }
            var lru = vValue?.lru as LruCache<K, V>?
            return if (lru != null) {
                lru
            }
            else {
                lru = init()
                when(tagStrategy) {
                    GlobalLRUCacheProvider.TagStrategy.APPEND -> {
                        vList.add(Value(tag, lru))
                    }
                    GlobalLRUCacheProvider.TagStrategy.REPLACE -> {
                        // Drop every cache stored under this key before adding the new one
                        vList.forEach {
                            // Evicting before clearing empties caches that earlier callers may
                            // still hold.
                            it.lru.evictAll()
                        }
                        vList.clear()
                        vList.add(Value(tag, lru))
                    }
                    else -> throw UnsupportedOperationException("Tag strategy: $tagStrategy")
                }
                lru
            }
        }
        else {
            // A new key creates its list with this single entry, whatever the strategy.
            val lru = init()
            map[key] = arrayListOf(Value(tag, lru))
            return lru
        }
    }

}
