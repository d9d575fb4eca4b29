/*
 * Callback receiving the subscriber whose forwarded call threw, with the thrown error.
 */
package com.dorteza.proxy;

public interface SubscriptionErrorHandler<T> {
    public void onError(T subscriber, Throwable error);
}
