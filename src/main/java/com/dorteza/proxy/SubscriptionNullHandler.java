/*
 * Callback invoked with the proxy wrapper once its weakly held target has been collected.
 */
package com.dorteza.proxy;

public interface SubscriptionNullHandler<T> {
    public void onNull(T subscriber);
}
