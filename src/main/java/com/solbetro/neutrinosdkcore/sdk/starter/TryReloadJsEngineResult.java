package com.solbetro.neutrinosdkcore.sdk.starter;

import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;

/**
 * When shouldRebuild is true, engine is the newer build to run; otherwise engine is null.
 */
public class TryReloadJsEngineResult {

    private final boolean shouldRebuild;

    private final JsEngine engine;

    public TryReloadJsEngineResult(boolean shouldRebuild, JsEngine engine) {
        this.shouldRebuild = shouldRebuild;
        this.engine = engine;
    }

    public boolean isShouldRebuild() {
        return shouldRebuild;
    }

    public JsEngine getEngine() {
        return engine;
    }
}
