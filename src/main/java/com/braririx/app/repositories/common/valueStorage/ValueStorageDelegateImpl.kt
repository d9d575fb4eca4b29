/*
 * Holds one nullable Serializable value in a ValuePersistentDatabase and broadcasts each change to
 * RxJava subscribers and a LiveData. Writes run inside database.withLock. There they set or clear
 * the stored value, emit a (tag, optional value) pair on a serialized PublishSubject, and hand the
 * value to liveData.postIfNeeded. Subscribers read that subject on a UI scheduler, and can skip
 * emissions that carry their own receiver tag. atomicUpdate repeats a read, compute and setAtomic
 * cycle until no AtomicException is thrown, while the async and Rx variants move the blocking
 * writes onto an executor or the IO scheduler.
 */
package com.braririx.app.repositories.common.valueStorage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.braririx.app.repositories.common.utils.AtomicException
import com.braririx.app.utils.rx.catch_
import com.braririx.app.utils.rx.emmitItem

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.io.Serializable
import java.util.concurrent.ExecutorService

import kotlin.Pair

import utils.KOptional
import utils.postIfNeeded

internal class ValueStorageDelegateImpl<T : Serializable>(
        private val database: ValuePersistentDatabase<T>,
        private val ioScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val syncExecutor: ExecutorService
) : ValueStorageDelegate<T> {

    companion object {
        private const val TAG = "ValueStorage"
    }

    /**
     * Seeded from the database at construction, then updated by every write and drop method,
     * including dropWithoutNotifying.
     */
    private val liveData = MutableLiveData<T?>()

    /**
     * Being a PublishSubject, it gives a subscriber only emissions made after it subscribes.
     * toSerialized keeps onNext calls from different threads in order. Drops emit an empty
     * KOptional.
     */
    private val publisher: Subject<Pair<String?, KOptional<T>>> = PublishSubject.create<Pair<String?, KOptional<T>>>().toSerialized()

    init {
        liveData.postIfNeeded(database.get())
    }

    // Skips updates that were pushed with the same receiver tag
    private fun filterByReceiverTag(receiver: Observable<Pair<String?, KOptional<T>>>, receiverTag: Any?): Observable<KOptional<T>> {
        // Tags are compared as strings, so a receiver tagged 5 skips updates pushed with tag "5".
        // Two objects of the same class skip each other's updates, since both map to the class
        // name. Null-tagged emissions always pass.
        return when(receiverTag) {
            null -> receiver.map { it.second }
            else -> {
                val receiverTagString = receiverTag.convertReceiverTagToString()

                receiver
                        .filter { (tag) -> tag == null || tag != receiverTagString }
                        .map { it.second }
            }
        }
    }

    /**
     * Each retry runs block again, so it can run several times per call. Only a result that
     * differs from old by equals is emitted, always with a null tag, though setAtomic is called
     * either way.
     */
    override fun atomicUpdate(block: T?.() -> T?): T? {
        while (true) {
            try {
                // The read is locked, but block runs outside the lock, so other writers can change
                // the value before setAtomic.
                val old = lockNullable { database.get() }
                val new = old.block()

                lock {
                    database.setAtomic(old, new)

                    if(new != old) {
                        publisher.onNext(null.convertReceiverTagToString() to KOptional.ofNullable(new))
                        liveData.postIfNeeded(new)
                    }
                }

                return new

            } catch (e: AtomicException) {
                continue
            }
        }
    }

    override fun atomicUpdateAsync(block: T?.() -> T?) {
        // The Future is not kept, so the caller gets neither the result nor an exception.
        syncExecutor.submit(Runnable {
            atomicUpdate(block)
        })
    }

    override fun observe(receiver: Any?): Observable<KOptional<T>> = lock {
        observe(uiScheduler, receiver)
    }

    /**
     * With a null tag every emission arrives, including the caller's own. No current value is
     * emitted.
     */
    override fun observe(uiScheduler: Scheduler, receiverTag: Any?): Observable<KOptional<T>> = lock {
        when(receiverTag) {
            null -> publisher.map { it.second }.observeOn(uiScheduler)
            else -> filterByReceiverTag(publisher, receiverTag).observeOn(uiScheduler)
        }
    }

    override fun observeWithStart(receiverTag: Any?): Observable<KOptional<T>> = lock {
        observeWithStart(uiScheduler, receiverTag)
    }

    override fun observeWithStart(uiScheduler: Scheduler, receiverTag: Any?): Observable<KOptional<T>> = lock {

        // The start value is read when this method is called, not at subscription. concatWith
        // subscribes to the subject only after that first item is emitted.
        val observable = filterByReceiverTag(publisher, receiverTag).observeOn(uiScheduler)

        when(val value = database.get()) {
            null -> Observable.just(KOptional.empty<T>()).concatWith(observable)
            else -> Observable.just(KOptional.of(value)).concatWith(observable)
        }
    }

    /**
     * The cast does not stop null from arriving after a drop.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeLive(): LiveData<T> = liveData as LiveData<T>

    /**
     * Returns null when a value is stored, and otherwise block's result, both under the lock.
     */
    override fun <R> hasNull(block: () -> R?): R? {
        return lockNullable { if(database.has()) null else block() }
    }

    override fun has() = database.has()

    override fun getElse(default: () -> T) = get() ?: default()

    override fun getElse(default: T) = get() ?: default

    override fun synchronizedGet() = lockNullable { database.get() }

    /**
     * Unlike synchronizedGet, this read takes no lock.
     */
    override fun get() = database.get()

    override val optional: KOptional<T> get() = lock { KOptional.ofNullable(database.get()) }

    /**
     * Throws NullPointerException naming the database and this class when nothing is stored.
     */
    override val elseThrow get() = lock { database.get() ?: throw NullPointerException("${database.name()} ${this::class.java.name}") }

    override fun push(value: T) {
        push(value, null)
    }

    override fun push(value: T, receiver: Any?) {
        lock {
            // Equal values are neither written nor emitted. The future from set is not awaited, so
            // emission can happen before persistence finishes.
            if (database.get() != value) {
                database.set(value)

                val tag = receiver.convertReceiverTagToString()

                publisher.onNext(tag to KOptional.of(value))

                liveData.postIfNeeded(value)
            }
        }
    }

    override fun pushBlocking(value: T) {
        lock {
            if (database.get() != value) {
                // get() blocks until the write completes while the lock is still held, so
                // subscribers only see persisted values.
                database.set(value).get()

                publisher.onNext(null.convertReceiverTagToString() to KOptional.of(value))

                liveData.postIfNeeded(value)
            }
        }
    }

    override fun pushBlocking(value: T, receiverTag: Any?) {
        lock {
            if (database.get() != value) {
                database.set(value).get()

                val tag = receiverTag.convertReceiverTagToString()

                publisher.onNext(tag to KOptional.of(value))

                liveData.postIfNeeded(value)
            }
        }
    }

    /**
     * The lock covers only building the Single. The write happens later, at subscription.
     */
    override fun pushBlockingRx(value: T, receiverTag: Any?) = lock {
        pushBlockingRx(value, ioScheduler, uiScheduler, receiverTag)
    }

    override fun pushBlockingRx(value: T, ioScheduler: Scheduler, uiScheduler: Scheduler, receiverTag: Any?): Single<Unit> {
        return Single.create<Unit> { emitter -> emitter.catch_ {
            pushBlocking(value, receiverTag)
            emitter.onSuccess(Unit)
        } }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
    }

    /**
     * Rx subscribers get nothing, but LiveData observers still receive null.
     */
    override fun dropWithoutNotifying() {
        lock {
            database.clear()
            liveData.postIfNeeded(null)
        }
    }

    override fun drop(receiverTag: Any?) {
        // No equality check here, so an empty emission happens even if nothing was stored.
        lock {
            database.clear()

            val tag = receiverTag.convertReceiverTagToString()

            publisher.onNext(tag to KOptional.empty())

            liveData.postIfNeeded(null)
        }
    }

    override fun dropBlocking(receiverTag: Any?) {
        lockNullable {
            val future = database.clear()

            val tag = receiverTag.convertReceiverTagToString()

            // Subscribers and LiveData hear of the drop before the clear future completes.
            publisher.onNext(tag to KOptional.empty())

            liveData.postIfNeeded(null)

            future.get()
        }
    }

    override fun dropBlockingRx(receiverTag: Any?) = lock {
        dropBlockingRx(ioScheduler, uiScheduler, receiverTag)
    }

    override fun dropBlockingRx(ioScheduler: Scheduler, uiScheduler: Scheduler, receiverTag: Any?): Single<Unit> {
        return emmitItem { dropBlocking(receiverTag) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
    }

    override fun <R> use(block: (T?) -> R) = lock { block(database.get()) }

    override fun <R> useElseThrow(block: (T) -> R) = lock { block(database.get() ?: throw NullPointerException()) }

    override fun <R> withLock(block: (T?) -> R) = lockNullable { block(database.get()) }

    /**
     * Because of !!, a block that returns null, for example through use, throws
     * NullPointerException here.
     */
    private fun <R> lock(block: (T?) -> R) = lockNullable(block)!!

    private fun <R> lockNullable(block: (T?) -> R) = database.withLock(block)

    /**
     * Null stays null, "a" stays "a", 5 becomes "5", and any other object becomes its class name.
     */
    private fun Any?.convertReceiverTagToString(): String? = when(val receiverTag = this) {
        null -> null
        is String -> receiverTag
        is Number -> "$receiverTag"
        else -> receiverTag::class.java.name
    }

}
