package com.dorteza.proxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/*
* Forwards calls to a weakly referenced object. Once the object is collected,
* the listener is notified once with the proxy wrapper and further calls are ignored.
* */
public class WeakWrapperInvocationHandler<T> implements InvocationHandler {
    private boolean isNull = false;
    private Object wrapper;
    private final WeakReference<Object> reference;
    private final SubscriptionNullHandler<T> listener;

    public WeakWrapperInvocationHandler(Object obj, SubscriptionNullHandler<T> listener) {
        this.reference = new WeakReference<>(obj);
        this.listener = listener;
    }

    /**
     * Must be set before the referent is collected, or onNull receives null.
     */
    void setProxyWrapper(Object wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The wrapper is compared by its own identity, so it can be found again in lists and sets.
        if (method.getName().equals("equals") && method.getParameterTypes().length == 1
                && method.getParameterTypes()[0] == Object.class) return proxy == args[0];
        if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0)
            return System.identityHashCode(proxy);
        // Once collection is seen, every later call returns null without touching the listener or
        // reference.
        if (isNull) return null;
        Object obj = reference.get();
        if (obj == null) {
            isNull = true;
            // Reached once per handler, on the first call after collection.
            listener.onNull((T) wrapper);
            return null;
        }
        return method.invoke(obj, args);
    }
}
