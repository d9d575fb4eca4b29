/*
 * Process-wide singleton that fans each client or JavaScript error out to every registered
 * handler.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import java.util.HashSet;
import java.util.Set;

public class ClientErrorObserver {

    /**
     * A hash set keeps handlers unique, and its notification order is unspecified.
     */
    private Set<ClientErrorHandler> handlers = new HashSet<>();

    private ClientErrorObserver() {
    }

    public void notifyOnError(ClientErrorHandler.ClientError error) {
        for (ClientErrorHandler handler : handlers) {
            handler.onClientError(error);
        }
    }

    public void notifyOnError(ClientErrorHandler.JsError error) {
        for (ClientErrorHandler handler : handlers) {
            handler.onJsError(error);
        }
    }

    public static ClientErrorObserver getInstance() {
        return InstanceHolder.instance;
    }

    public boolean register(ClientErrorHandler handler) {
        // Returns false when the handler is already registered.
        return handlers.add(handler);
    }

    public boolean unregister(ClientErrorHandler handler) {
        // Returns false when the handler was not registered.
        return handlers.remove(handler);
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single observer.
     */
    private static final class InstanceHolder {
        private static ClientErrorObserver instance = new ClientErrorObserver();
    }
}
