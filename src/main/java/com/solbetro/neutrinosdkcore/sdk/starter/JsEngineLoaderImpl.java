package com.solbetro.neutrinosdkcore.sdk.starter;

import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Fetches engines from the API: GET {apiUrl}/engine answers {"build", "code", "hash"}, GET
 * {apiUrl}/engine/build answers {"build"}; both take the engine type's name and the app version.
 */
public class JsEngineLoaderImpl implements JsEngineLoader {

    private static final int TIMEOUT = 20 * 1000;

    private final String apiUrl;

    public JsEngineLoaderImpl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Override
    public JsEngine load(EngineType type, String appVersion) throws IOException, JsLoadException {
        JSONObject json = request("/engine", type, appVersion);
        try {
            return new JsEngine(JSONHelper.takeInt("build", json), JSONHelper.takeString("code", json), JSONHelper.takeString("hash", json));
        } catch (RuntimeException e) {
            throw new JsLoadException("Unreadable engine: " + json, e);
        }
    }

    @Override
    public TryReloadJsEngineResult tryReloadIfRequited(EngineType type, String appVersion, int currentBuild) throws IOException, JsLoadException {
        JSONObject json = request("/engine/build", type, appVersion);
        int build;
        try {
            build = JSONHelper.takeInt("build", json);
        } catch (RuntimeException e) {
            throw new JsLoadException("Unreadable engine build: " + json, e);
        }

        if (build > currentBuild) {
            return new TryReloadJsEngineResult(true, load(type, appVersion));
        }
        return new TryReloadJsEngineResult(false, null);
    }

    private JSONObject request(String path, EngineType type, String appVersion) throws JsLoadException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(apiUrl + path + "?type=" + type.name() + "&app_version=" + URLEncoder.encode(appVersion, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new JsLoadException("Engine request " + url + " answered " + responseCode);
            }
            return JSONHelper.parse(readText(connection.getInputStream()));
        } catch (IOException | IllegalStateException e) {
            throw new JsLoadException("Can't load " + type + " engine: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readText(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
