/*
 * Keeps one Serializable value in memory and mirrors it into a Paper book stamped with a version
 * number. Reads and mutators hold the fair lock and return at once, and each mutation queues a
 * disk write on syncExecutor under fileLock. Writes alternate between a left and a right slot and
 * record the current slot under the position key. At load time the init block reads that key to
 * restore the value, and resets the book on a version change or a missing key.
 */
package com.braririx.app.repositories.common.valueStorage

import com.braririx.app.repositories.common.utils.AtomicException

import io.paperdb.Book
import io.paperdb.Paper

import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ValuePersistentDatabaseImpl<T: Serializable>(
    private val bookName: String,
    private val version: Int,
    private val syncExecutor: ExecutorService
) : ValuePersistentDatabase<T> {
    companion object {

        private const val TAG = "ValuePersistentDatabaseImpl"

        /**
         * The value lives in one of two slots, and the position key names the slot that is read at
         * load time.
         */
        private const val VALUE_LEFT_KEY = "_value_left_"
        private const val VALUE_RIGHT_KEY = "_value_right_"
        private const val VERSION_KEY = "_version_"
        private const val POSITION_KEY = "_position_"

        private const val LEFT_POSITION = "left"
        private const val RIGHT_POSITION = "right"
    }

    // Serializes disk writes to the book
    private val fileLock = ReentrantLock()

    private val book: Book = Paper.book(bookName)

    /**
     * Fair lock that guards only the in-memory value; disk writes hold fileLock instead, so
     * readers do not wait on I/O.
     */
    private val lock = ReentrantLock(true)

    @Volatile
    private var value: T? = null

    // Slot that holds the latest written value
    private var position: String = LEFT_POSITION

    // True when reading the stored state threw and the book was reset
    private val hasInitiateErrors: Boolean

    init {
        val reset = {
            book.destroy()
            book.write(VERSION_KEY, version)
            book.write(POSITION_KEY, LEFT_POSITION)
            position = LEFT_POSITION
            value = null
        }
        val setValue = { value: T -> this.value = value }
        // Load trace: the stored version matches, the position is "right" and the right slot
        // exists, so the value comes from VALUE_RIGHT_KEY; a different version or any absent key
        // runs reset.
        hasInitiateErrors = try {
            with<Int>(
                VERSION_KEY,
                onExists = { version ->
                    if (version == this.version) {
                        with<String>(
                            POSITION_KEY,
                            onExists = { position ->
                                when (position) {
                                    LEFT_POSITION -> {
                                        this.position = LEFT_POSITION
                                        // After a clear the position is left but the left slot is
                                        // deleted, so loading resets and starts with a null value.
                                        with(VALUE_LEFT_KEY, setValue, reset)
                                    }
                                    RIGHT_POSITION -> {
                                        this.position = RIGHT_POSITION
                                        with(VALUE_RIGHT_KEY, setValue, reset)
                                    }
                                    else -> reset()
                                }
                            },
                            onNotExists = reset
                        )
                    } else {
                        reset()
                    }
                },
                onNotExists = reset
            )
            false
        } catch (e: Throwable) {
            // Any exception thrown while reading the stored state wipes the book and sets
            // hasInitiateErrors.
            reset()
            true
        }
    }

    override fun name(): String = bookName

    /**
     * Same lookup as the next overload but on an explicit book; a present key that reads as null
     * counts as absent.
     */
    private fun <O: Serializable> with(
        book: Book,
        key: String,
        onExists: (O) -> Unit,
        onNotExists: () -> Unit
    ) {
        if (book.contains(key)) {
            val stored = book.read<O>(key)
            if (stored != null) onExists(stored) else onNotExists()
        } else {
            onNotExists()
        }
    }

    private fun <O: Serializable> with(
        key: String,
        onExists: (O) -> Unit,
        onNotExists: () -> Unit
    ) {
        if (book.contains(key)) {
            val stored = book.read<O>(key)
            if (stored != null) onExists(stored) else onNotExists()
        } else {
            onNotExists()
        }
    }

    /**
     * The block runs while the lock is held, so no other caller can change the value until it
     * returns.
     */
    override fun <R> withLock(block: T?.() -> R): R = lock.withLock {
        block(value)
    }

    override fun has(): Boolean = lock.withLock { value != null }

    override fun get(): T? = lock.withLock { value }

    /** Stores the value and writes it to disk asynchronously.
     *  @return [Future] of the disk write */
    override fun set(new: T): Future<*> = lock.withLock {
        this.value = new
        write(new)
    }

    /** Stores [newValue] if the current value equals [old].
     *  Otherwise throws [AtomicException]
     *  @return [Future] of the disk write */
    override fun setAtomic(old: T?, newValue: T?): Future<*> = lock.withLock {
        // Compared with equals, so an old value of null matches only when nothing is stored.
        if (value == old) {
            value = newValue
            write(newValue)
        } else {
            throw AtomicException()
        }
    }

    /** Clear value.
     *  @return [Future] of the disk write */
    override fun clear(): Future<*> = lock.withLock {
        value = null
        write(null)
    }

    /** Writes value to disk, alternating between the left and right slots */
    private fun write(value: T?): Future<*> = syncExecutor.submit(Runnable {
        // Runs on syncExecutor; fileLock keeps writes from overlapping if the executor uses
        // several threads.
        fileLock.withLock {
            // Rebuilds the book with only this value in the left slot; used when the stored
            // position is missing or is neither left nor right.
            fun reset() {
                book.apply {
                    destroy()
                    write(VERSION_KEY, version)
                    write(POSITION_KEY, LEFT_POSITION)
                    if (value == null) delete(VALUE_LEFT_KEY)
                    else write(VALUE_LEFT_KEY, value)
                }
                position = LEFT_POSITION
            }

            fun clear() {
                book.apply {
                    delete(VALUE_LEFT_KEY)
                    delete(VALUE_RIGHT_KEY)
                    write(POSITION_KEY, LEFT_POSITION)
                }
                position = LEFT_POSITION
            }

            // Null clears both slots and sets the position to left, so the next load finds no left
            // slot and starts empty.
            if (value == null) {
                clear()
            } else {
                with<String>(
                    book,
                    POSITION_KEY,
                    onExists = { position ->
                        when(position) {
                            LEFT_POSITION -> {
                                // The position is read from the book, and the new slot is written
                                // before the position flips, so a stop between the two writes
                                // leaves the previous slot current. Example: a stored position of
                                // left sends the value to the right slot and sets the position to
                                // right, and the next write goes back to left.
                                book.write(VALUE_RIGHT_KEY, value)
                                book.write(POSITION_KEY, RIGHT_POSITION)
                                this.position = RIGHT_POSITION
                            }
                            RIGHT_POSITION -> {
                                book.write(VALUE_LEFT_KEY, value)
                                book.write(POSITION_KEY, LEFT_POSITION)
                                this.position = LEFT_POSITION
                            }
                            else -> reset() // If illegal state - reset
                        }
                    },
                    onNotExists = { reset() }
                )
            }
        }
    })
}
