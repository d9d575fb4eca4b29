/*
 * Factory contract for pages storages per namespace. For example, buildBookName("feed", "pages")
 * yields "feed/pages".
 */
package com.braririx.app.repositories.common.paginator

import com.braririx.app.repositories.common.pagesStorage.PagesStorage

import io.reactivex.Single

import java.io.Serializable

interface NCommonPagesStorageFactory<Type: Serializable> {
    fun ofRxUI(namespace: String): Single<PagesStorage<Type>>

    fun of(namespace: String): PagesStorage<Type>

    fun buildBookName(namespace: String, fileName: String) = "$namespace/$fileName"
}
