/*
 * Persists pages in a named Paper book, using each page's own cursor as its key and keeping a
 * metadata entry holding the data-model version. The constructor wipes the book whenever that
 * metadata is missing, unreadable or has a different version, so pages written under another
 * version are never read back. All public operations are synchronized on the instance.
 */
package com.braririx.app.repositories.common.pagesStorage

import io.paperdb.Book
import io.paperdb.Paper

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class PagesDatabasePaperImpl<Entity>(
    bookName: String,
    val version: Int
) : PagesDatabase<Entity> where Entity : Any, Entity : Serializable {
    companion object {
        private const val TAG = "PagesDatabasePaperImpl"
        private const val METADATA_KEY = "_metadata_"
    }

    private val book: Book = Paper.book(bookName)

    /**
     * If the reset itself throws, the error is ignored and construction still succeeds.
     */
    init {
        val reset = {
            book.destroy()
            book.write(METADATA_KEY, PagesStorageMetadata(dataModelVersion = version))
        }
        try {
            if(book.contains(METADATA_KEY)) {
                if(book.read<PagesStorageMetadata>(METADATA_KEY)?.dataModelVersion != version) {
                    reset()
                }
            } else {
                reset()
            }
        } catch(err: Throwable) {
            try {
                reset()
            } catch(err2: Throwable) {
            }
        }
    }

    @Synchronized
    override fun put(page: Page<Entity>) {
        book.write(
            page.pointCursor,
            page
        )
        // The metadata is rewritten on every put because dropAll destroys the whole book, metadata
        // included.
        book.write(
            METADATA_KEY,
            PagesStorageMetadata(
                dataModelVersion = version
            )
        )
    }

    @Synchronized
    override fun get(pageCursor: String): Page<Entity>? {
        val start = System.currentTimeMillis()
        val result: Page<Entity>? = book.read(pageCursor)
        val finish = System.currentTimeMillis()
        return result
    }

    /**
     * Follows the nextPageCursor links from the given page, deleting each page, and stops at a
     * missing key, an unreadable page, or a page with hasNextPage false. Example: "0"→"a"→"b",
     * where "b" has no next page, removes all three. A link back to an already deleted cursor ends
     * the loop, because that key is gone.
     */
    @Synchronized
    override fun dropRecursive(pageCursor: String) {
        // A blank cursor throws IllegalArgumentException here, outside the try, before anything is
        // deleted.
        checkCursor(pageCursor)
        var cursor = pageCursor
        try {
            while(book.contains(cursor)) {
                val page = book.read<Page<Entity>>(cursor) ?: break
                try {
                    // A failed delete leaves that page in place but still moves on to the next
                    // one.
                    book.delete(cursor)
                } catch (throwable: Throwable) {
                }
                if(!page.hasNextPage) {
                    break
                }
                cursor = page.nextPageCursor
            }
        } catch (throwable: Throwable) {
        }
    }

    @Synchronized
    override fun dropAll() {
        book.destroy()
    }

    private fun checkCursor(pageCursor: String) {
        if(pageCursor.isBlank()) {
            throw IllegalArgumentException("Cursor [$pageCursor] empty or blank!")
        }
    }
}
