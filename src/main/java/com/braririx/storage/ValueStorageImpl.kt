/*
 * Wraps a ValueStore and republishes writes to an Rx relay and a conflated broadcast channel. A
 * set hands the value to the store, then waits for the store's status on the executor and
 * publishes the written value only when the status is CHANGED. Reads go straight to the store, and
 * both accessors synchronize on this instance.
 */
package com.braririx.storage

import com.braririx.storage.ValueStore.UpdateStatus.CHANGED
import com.braririx.storage.ValueStore.UpdateStatus.SKIP
import com.braririx.util.KOptional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.io.Serializable
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class ValueStorageImpl<Value : Serializable>(
    private val store: ValueStore<Value>,
    private val executor: ExecutorService
) : ValueStorage<Value> {

    override var value: Value?
        @Synchronized
        get() = store.get()
        @Synchronized
        set(value) {
            val callback = store.set(value)
            executor.execute {
                // This blocks an executor thread rather than the caller until the store's Future
                // finishes. A null status counts as SKIP.
                when (callback.get() ?: SKIP) {
                    CHANGED -> {
                        val newState = KOptional.ofNullable(value)
                        relay.accept(newState)
                        channel.offer(newState)
                    }
                    SKIP -> Unit
                }
            }
        }

    override var optional: KOptional<Value>
        get() = KOptional.ofNullable(value)
        set(value) {
            this.value = value.value
        }

    override val elseThrow: Value
        get() = value ?: throw NullPointerException("Value is null!")

    /**
     * The relay starts with an empty optional, so observers receive that until the first CHANGED
     * write. It is serialized because accept is called from executor threads.
     */
    private val relay: Relay<KOptional<Value>> = BehaviorRelay.createDefault(KOptional.empty<Value>())
        .toSerialized()
    private val channel = ConflatedBroadcastChannel<KOptional<Value>>()

    override fun observe(): Observable<KOptional<Value>> {
        return relay
    }

    override fun channel(): ReceiveChannel<KOptional<Value>> {
        return channel.openSubscription()
    }
}
