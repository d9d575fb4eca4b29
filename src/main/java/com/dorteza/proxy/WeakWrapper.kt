/*
 * Wraps an object in a dynamic proxy that implements the given interfaces, with a
 * WeakWrapperInvocationHandler holding the object and a null-case handler. The handler is given
 * the proxy once it exists.
 */
package com.dorteza.proxy

import java.lang.reflect.Proxy

@Suppress("unused")
object WeakWrapper {
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    @JvmStatic
    fun <T> createTyped(obj: T, cls: Class<T>): T = create(obj as Any, cls) as T

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    @JvmStatic
    fun <T> createTyped(obj: T, cls: Class<T>, handler: SubscriptionNullHandler<T>): T = create(obj as Any, handler, cls) as T

    /**
     * This overload supplies a null-case handler that does nothing.
     */
    @JvmStatic
    fun create(obj: Any, vararg clss: Class<*>): Any = create(obj, object : SubscriptionNullHandler<Any?> {
        override fun onNull(o: Any?) {
            //do nothing
        }
    }, *clss)

    fun create(obj: Any, handler: SubscriptionNullHandler<*>, vararg clss: Class<*>): Any {
        // The first interface's class loader defines the proxy, so clss must not be empty; an
        // empty vararg throws ArrayIndexOutOfBoundsException.
        val loader = clss[0].classLoader
        val invocationHandler = createHandler(obj, handler)
        val proxy = Proxy.newProxyInstance(loader, clss, invocationHandler)
        // This has to come after newProxyInstance, because the handler must exist before the proxy
        // can be created.
        invocationHandler.setProxyWrapper(proxy)
        return proxy
    }

    private fun <T> createHandler(obj: Any?, handler: SubscriptionNullHandler<T>): WeakWrapperInvocationHandler<*> {
        return WeakWrapperInvocationHandler(obj, handler)
    }
}
