/*
 * Keeps a map of per-namespace user gaining params in memory and mirrors every change to a Paper
 * book. At construction it loads the saved map only when the book holds a matching version stamp
 * and the map key. Otherwise, or on any read error, it wipes the book, restamps it and starts
 * empty. Each put, remove or clear runs under the instance lock, swaps in a new map and rewrites
 * the whole map to disk.
 */
package com.braririx.gainer.engine.storage

import com.braririx.gainer.model.GSNamespace
import com.braririx.gainer.model.GSUserGainingParams
import io.paperdb.Book
import io.paperdb.Paper
import java.io.Serializable
import javax.inject.Inject
import unnamed.Logger

class GainingParamsStorageImpl @Inject constructor(
    private val logs: Logger
) : GainingParamsStorage {
    private val book: Book = Paper.book("gaining_engine_storage")
    /**
     * Raising this number makes the next construction discard the stored map, because init
     * compares it with the saved stamp.
     */
    private val bookVersion: BookVersion = BookVersion(1)
    private var params: Map<GSNamespace, GSUserGainingParams>

    init {
        // Wipes the book and stamps it with the current version.
        fun reset() {
            try {
                book.destroy()
                book.write("version", bookVersion)
            } catch (throwable: Throwable) {
                logs.log("GainingEngineStorageImpl", "${throwable.message}")
            }
        }

        // Any missing or mismatched stamp or missing map key leaves r null, which orEmpty turns
        // into an empty map.
        params = try {
            var r: Map<GSNamespace, GSUserGainingParams>? = null
            if (book.contains("version")) {
                val version = book.read<BookVersion>("version")
                if (version != null) {
                    if (version == bookVersion) {
                        if (book.contains("namespaces_set")) {
                            r = book.read("namespaces_set")
                        } else {
                            reset()
                        }
                    } else {
                        reset()
                    }
                } else {
                    reset()
                }
            } else {
                reset()
            }
            r
        } catch (throwable: Throwable) {
            logs.log("GainingEngineStorageImpl", "${throwable.message}")
            reset()
            null
        }.orEmpty()
    }

    override fun getParams(): Map<GSNamespace, GSUserGainingParams> {
        synchronized(this) {
            return params
        }
    }

    override fun putParams(namespace: GSNamespace, params: GSUserGainingParams) {
        synchronized(this) {
            // A new map is built and swapped in rather than edited, so a map already handed out by
            // getParams stays unchanged.
            this.params = this.params.toMutableMap().apply {
                put(namespace, params)
            }
            // Writing inside the lock keeps disk writes in the same order as the in-memory
            // updates.
            persist()
        }
    }

    override fun removeParams(namespace: GSNamespace) {
        synchronized(this) {
            this.params = this.params.toMutableMap().apply {
                remove(namespace)
            }
            persist()
        }
    }

    override fun clearParams() {
        synchronized(this) {
            this.params = emptyMap()
            persist()
        }
    }

    private fun persist() {
        // An exception here is not caught, so it reaches the caller after the in-memory map has
        // already been replaced.
        book.write("namespaces_set", params)
    }

    /**
     * Being a data class makes the version check in init compare by value.
     */
    private data class BookVersion(private val version: Int) : Serializable
}
