package com.solbetro.neutrinosdkcore.sdk.client.engine;

import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.json.JSONObject;

public class JsEngineManagerImpl implements JsEngineManager {

    /**
     * One line a class: "var HttpGet = Packages.com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;".
     */
    @Override
    public String buildInjectionCode(Class[] injectableClasses) {
        StringBuilder code = new StringBuilder();
        for (Class injectableClass : injectableClasses) {
            code.append("var ").append(injectableClass.getSimpleName())
                    .append(" = Packages.").append(injectableClass.getName()).append(";\n");
        }
        return code.toString();
    }

    @Override
    public void checkHash(JsEngine engine) {
        String actualHash = sha256Hex(engine.getCode());
        if (!actualHash.equals(engine.getHash())) {
            throw new IllegalStateException(String.format("Engine build %d: hash mismatch, expected %s, got %s",
                    engine.getVersionBuild(), engine.getHash(), actualHash));
        }
    }

    /**
     * URL-safe Base64 of {"build", "code", "hash"}: reversible, and its alphabet has no ';'.
     */
    @Override
    public String encode(JsEngine engine) {
        JSONObject json = new JSONObject();
        JSONHelper.put("build", engine.getVersionBuild(), json);
        JSONHelper.put("code", engine.getCode(), json);
        JSONHelper.put("hash", engine.getHash(), json);
        return Base64.getUrlEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public JsEngine decode(String encodedEngine) {
        JSONObject json = JSONHelper.parse(new String(Base64.getUrlDecoder().decode(encodedEngine), StandardCharsets.UTF_8));
        return new JsEngine(JSONHelper.takeInt("build", json), JSONHelper.takeString("code", json), JSONHelper.takeString("hash", json));
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
