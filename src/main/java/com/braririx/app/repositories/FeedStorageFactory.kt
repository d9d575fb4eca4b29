/*
 * Storage factory for Feed values. Its buildBookName just calls the inherited implementation,
 * leaving naming to NCommonStorageFactory.
 */
package com.braririx.app.repositories

import com.braririx.app.model.user.feed.Feed
import com.braririx.app.repositories.common.valueRepository.NCommonStorageFactory

interface FeedStorageFactory : NCommonStorageFactory<Feed> {
    override fun buildBookName(namespace: String, fileName: String): String {
        return super.buildBookName(namespace, fileName)
    }
}
