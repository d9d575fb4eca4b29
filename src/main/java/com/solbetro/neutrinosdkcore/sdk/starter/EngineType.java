package com.solbetro.neutrinosdkcore.sdk.starter;

/**
 * Which engine a client runs. The server receives the name (engine loading) or the ordinal
 * (Client-JS-Type header, engineType in the engine's scope), so the order is fixed.
 */
public enum EngineType {
    GENERAL,
    EARNING
}
