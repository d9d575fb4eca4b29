/*
 * Mutable holder for an application version string; toString renders a version of 1.0 as
 * ClientAppData{appVersion='1.0'}.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

public class ClientAppData {

    private String appVersion;

    public ClientAppData(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "ClientAppData{" +
                "appVersion='" + appVersion + '\'' +
                '}';
    }
}
