package com.solbetro.neutrinosdkcore.sdk.client.engine;

/**
 * An engine script as the server serves it: its build number, its code and the lowercase hex
 * SHA-256 of the code's UTF-8 bytes.
 */
public class JsEngine {

    private final int versionBuild;

    private final String code;

    private final String hash;

    public JsEngine(int versionBuild, String code, String hash) {
        this.versionBuild = versionBuild;
        this.code = code;
        this.hash = hash;
    }

    public int getVersionBuild() {
        return versionBuild;
    }

    public String getCode() {
        return code;
    }

    public String getHash() {
        return hash;
    }
}
