/*
 * Contract for string key-value storage: get takes a fallback value, and put stores one.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

public interface ClientPersistentManager {
    public String get(String key, String varDefault);

    public void put(String key, String value);
}
