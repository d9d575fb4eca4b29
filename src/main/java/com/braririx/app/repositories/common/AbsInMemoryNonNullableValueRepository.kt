/*
 * Holds one non-null value in memory, guarded by the instance's monitor, and republishes each
 * change through a subject. set always emits, even when the new value equals the old one.
 * atomicUpdate emits only on a real change. The observe variants differ in whether they prepend
 * the current value and whether later items are delivered on the UI scheduler.
 */
package com.braririx.app.repositories.common

import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.publisher

import io.reactivex.Observable
import io.reactivex.subjects.Subject

abstract class AbsInMemoryNonNullableValueRepository<T : Any>(
    private val schedulersProvider: SchedulersProvider,
    init: () -> T
) : InMemoryNonNullableValueRepository<T> {
    private var value: T = init()
    private val valuePublisher : Subject<T> = publisher(serialized = true)

    @Synchronized
    override fun get(): T = value

    @Synchronized
    override fun set(value: T) {
        this.value = value
        valuePublisher.onNext(value)
    }

    /**
     * Optimistic retry: the update runs outside the lock and is committed only if the value is
     * still equal to the one it read, otherwise it runs again. The lambda may therefore run
     * several times and should not have side effects. Example: value 1 and update +1, while
     * another thread sets 5 in between; the check fails, the update reruns on 5, and 6 is stored.
     */
    override fun atomicUpdate(update: (value: T) -> T) {
        while(true) {
            val oldValue = synchronized(this) { value }
            val newValue = update(oldValue)
            synchronized(this) {
                if(value == oldValue) {
                    // An update that returns an equal value changes nothing and emits nothing.
                    if(value != newValue) {
                        value = newValue
                        valuePublisher.onNext(newValue)
                    }
                    return
                }
            }
        }
    }

    @Synchronized
    override fun observe(): Observable<T> = valuePublisher

    @Synchronized
    override fun observeOnUI(): Observable<T> = valuePublisher.observeOn(schedulersProvider.ui)

    /**
     * The start value is read when this method is called, not when the result is subscribed to, so
     * a late subscriber may first see a stale value.
     */
    @Synchronized
    override fun observeWithStart(): Observable<T> = valuePublisher.startWith(value)

    @Synchronized
    override fun observeWithStartOnUI(): Observable<T> =
        valuePublisher.observeOn(schedulersProvider.ui).startWith(value)
}
