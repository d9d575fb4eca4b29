package com.solbetro.neutrinosdkearnings.client;

import com.solbetro.neutrinosdkcore.sdk.client.JsClient;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;

import java.io.IOException;

/**
 * The earning engine's client: each method calls the engine function of its name.
 */
public interface EarningClient extends JsClient {

    JsMethodResult earnPoints(EarningProperties properties) throws IOException;

    JsMethodResult callFunction(String name, Object[] params) throws IOException;
}
