package com.solbetro.neutrinosdkcore.sdk.client.engine;

public interface JsEngineManager {

    /**
     * JS that makes each class reachable in the engine's scope by its simple name.
     */
    String buildInjectionCode(Class[] injectableClasses);

    /**
     * Throws IllegalStateException when the engine's code does not match its hash.
     */
    void checkHash(JsEngine engine);

    /**
     * The engine as text for the saved client state; it holds no ';'.
     */
    String encode(JsEngine engine);

    JsEngine decode(String encodedEngine);
}
