/*
 * One stored page of entities, keyed by its own cursor and linked to the next page's cursor.
 */
package com.braririx.app.repositories.common.pagesStorage

import java.io.Serializable

data class Page<out Entity : Serializable>(
    val entities: List<Entity>,
    val pointCursor: String,
    val hasNextPage: Boolean,
    val nextPageCursor: String
)
