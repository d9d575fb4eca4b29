/*
 * Broadcasts each call made on a proxy to every object in the subscriber set, so one proxy stands
 * for many listeners. A subscriber call that throws is printed and passed to the optional error
 * handler, and the loop goes on to the next subscriber.
 */
package com.dorteza.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

/*If one subscriber falls with an exception,
  others will still get the event.
 */
public class ObservableWrapperInvocationHandler<T> implements InvocationHandler {

    private final Set<T> subscribers;
    private final SubscriptionErrorHandler<T> errorHandler;

    public ObservableWrapperInvocationHandler(Set<T> subscribers, SubscriptionErrorHandler<T> errorHandler) {
        this.subscribers = subscribers;
        this.errorHandler = errorHandler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Only hashCode and equals from Object are answered here, by proxy identity; other Object
        // methods such as toString fall through and are forwarded.
        if (method.getDeclaringClass() == Object.class) {
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
        }
        SubscriptionErrorHandler<T> errorHandler = this.errorHandler;
        for (T subscriber : subscribers) {
            try {
                method.invoke(subscriber, args);
            } catch (Throwable error) {
                error.printStackTrace();
                if (errorHandler != null) errorHandler.onError(subscriber, error);
            }
        }
        return null;
    }
}
