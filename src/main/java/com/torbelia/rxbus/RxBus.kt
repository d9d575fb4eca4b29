package com.torbelia.rxbus

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Event bus on a publish relay: an event reaches the observers subscribed at the time it is posted
 * whose class it is an instance of. Posting is thread-safe.
 */
class RxBus {

    /**
     * toSerialized lets several threads call accept at once; observers still receive events one at
     * a time.
     */
    private val relay = PublishRelay.create<Any>().toSerialized()

    fun post(event: Any) = relay.accept(event)

    fun send(event: Any) = post(event)

    fun <T : Any> observe(cls: Class<T>): Observable<T> = relay.ofType(cls)
}
