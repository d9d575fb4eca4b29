/*
 * Contract for handing out shared LruCache instances looked up by a class triple and a tag, where
 * init builds one only when none exists.
 */
package com.braririx.app.cache

import android.util.LruCache

interface GlobalLRUCacheProvider {

    @Suppress("UNCHECKED_CAST")
    fun <T, K, V> get(
            tag: String,
            receiverClass: Class<T>,
            keyClass: Class<K>,
            valueClass: Class<V>,
            tagStrategy: TagStrategy,
            init: () -> LruCache<K, V>
    ): LruCache<K, V>

    enum class TagStrategy {

        APPEND,
        REPLACE

    }

}
