package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * The client's own part of the saved client state. JsClientImpl stores it after the site client id
 * and the engine, all joined by ';', so toStringView must hold no ';'.
 */
public interface ClientCore {
    void fillFromStringView(String stringView);

    String toStringView();
}
