package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * Shared by a client and its HTTP executor: the executor raises it when the server says the engine
 * is outdated, and the client reloads the engine after the current call and lowers it.
 */
public class JsEngineInvalidationFlag {

    private volatile boolean shouldUpdate;

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }
}
