/*
 * Routes posted events to observers by the event's runtime class name and keeps one PublishRelay
 * for each class. A relay is created only when an observer subscribes. Each post and observe call
 * removes relays that have no observers left, so an event of a class nobody observes is dropped.
 * Access to the relay map goes through the bus's monitor.
 */
package com.braririx.app.utils.rx

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import kotlin.reflect.KClass

class EventBus {

    private val publishers: MutableMap<String, Relay<*>> = mutableMapOf()

    @Synchronized
    fun <T : Any> post(event: T) {
        cleanupPublishers()
        // The lookup uses the event's concrete class, so observers of a supertype do not receive
        // the event.
        getPublisherOrNull(event.javaClass)?.accept(event)
    }

    inline fun <reified T : Any> observe(): Observable<T> = observe(T::class.java)

    fun <T : Any> observe(cls: KClass<T>): Observable<T> = observe(cls.java)

    @Synchronized
    fun <T : Any> observe(cls: Class<T>): Observable<T> {
        cleanupPublishers()

        // The relay is fetched when the observer subscribes, not when observe is called, so
        // cleanup cannot remove it before anyone subscribes.
        return Observable.create<T> { emitter ->
            synchronized(this@EventBus) {
                cleanupPublishers()
                emitter.setDisposable(getPublisher(cls).toSerialized().subscribe { emitter.onNext(it) })
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getPublisherOrNull(cls: Class<T>): Relay<T>? {
        return publishers[cls.name] as? Relay<T>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getPublisher(cls: Class<T>): Relay<T> {
        var relay: Relay<T>? = publishers[cls.name] as? Relay<T>
        if (relay == null) {
            relay = PublishRelay.create()
            publishers[cls.name] = relay
        }

        return relay
    }

    // Drops relays that no longer have any observers
    private fun cleanupPublishers() {
        val newPublishers = mutableMapOf<String, Relay<*>>()
        for ((key, value) in publishers) {
            if (value.hasObservers()) {
                newPublishers[key] = value
            }
        }
        publishers.clear()
        publishers.putAll(newPublishers)
    }
}
