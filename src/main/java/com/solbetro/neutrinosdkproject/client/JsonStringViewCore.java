/*
 * Encodes an empty JSON object as a Base64 string in toStringView, using the platform default
 * charset for the bytes. fillFromStringView decodes a Base64 string, parses it as JSON and hands
 * it to fromJson. The class keeps no fields.
 */
package com.solbetro.neutrinosdkproject.client;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.pockytrick.PockyKit;

import java.nio.charset.Charset;

import org.json.JSONObject;

class JsonStringViewCore implements ClientCore {

    @Override
    public void fillFromStringView(String stringView) {
        fromJson(JSONHelper.parse(PockyKit.fromBase64String(stringView)));
    }

    @Override
    public String toStringView() {
        return PockyKit.toBase64String(createEmptyJson().toString().getBytes(Charset.defaultCharset()));
    }

    private JSONObject createEmptyJson() {
        return new JSONObject();
    }

    private static JsonStringViewCore fromJson(JSONObject jsonObject) {
        return new JsonStringViewCore();
    }

}
