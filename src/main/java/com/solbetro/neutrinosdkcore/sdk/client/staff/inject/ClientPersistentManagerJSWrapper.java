package com.solbetro.neutrinosdkcore.sdk.client.staff.inject;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

/**
 * Bound as "clientPersistentManagerWrapper" in the engine's scope: the engine keeps its own values
 * in the client's persistent storage through it.
 */
public class ClientPersistentManagerJSWrapper {

    private final ClientPersistentManager persistentManager;

    public ClientPersistentManagerJSWrapper(ClientPersistentManager persistentManager) {
        this.persistentManager = persistentManager;
    }

    public String get(String key, String varDefault) {
        return persistentManager.get(key, varDefault);
    }

    public void put(String key, String value) {
        persistentManager.put(key, value);
    }
}
