/*
 * Creates a dynamic proxy for an interface, backed by an ObservableWrapperInvocationHandler that
 * holds the same subscriber set, so subscribe and unsubscribe change what the handler sees without
 * rebuilding the proxy. The set ignores duplicates and is safe to change while being iterated.
 */
package com.dorteza.proxy

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArraySet

class ObservableWrapper<T>(interfaceClass: Class<T>) {

    private val subscribers: MutableSet<T> = CopyOnWriteArraySet()
    var errorHandler: SubscriptionErrorHandler<T>? = null
    val observable: T
    init {
        @Suppress("UNCHECKED_CAST")
        this.observable = Proxy.newProxyInstance(interfaceClass.classLoader,
                arrayOf(interfaceClass),
                createErrorHandler()) as T
    }

    fun subscribe(subscriber: T) = subscribers.add(subscriber)

    fun unsubscribe(subscriber: T) = subscribers.remove(subscriber)

    fun unsubscribeAll() = subscribers.clear()

    private fun createErrorHandler(): ObservableWrapperInvocationHandler<T> {
        return ObservableWrapperInvocationHandler(subscribers, object : SubscriptionErrorHandler<T> {
            override fun onError(o: T, e: Throwable) {
                // Reads errorHandler at the moment of each error, so a handler assigned after
                // construction still gets called; while it is null nothing happens.
                errorHandler?.onError(o, e)
            }
        })
    }

}
