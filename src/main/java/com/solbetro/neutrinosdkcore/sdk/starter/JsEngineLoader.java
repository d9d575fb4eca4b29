package com.solbetro.neutrinosdkcore.sdk.starter;

import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;

import java.io.IOException;

public interface JsEngineLoader {

    JsEngine load(EngineType type, String appVersion) throws IOException, JsLoadException;

    /**
     * Loads the engine only when the server has a build above currentBuild.
     */
    TryReloadJsEngineResult tryReloadIfRequited(EngineType type, String appVersion, int currentBuild) throws IOException, JsLoadException;
}
