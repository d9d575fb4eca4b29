/*
 * Contract for storing pages by cursor, deleting a linked chain of pages from a cursor, or
 * clearing everything.
 */
package com.braririx.app.repositories.common.pagesStorage

import java.io.Serializable

interface PagesDatabase<Entity> where Entity : Any, Entity : Serializable {
    fun put(page: Page<Entity>)
    fun get(pageCursor: String): Page<Entity>?
    fun dropRecursive(pageCursor: String)
    fun dropAll()
}
