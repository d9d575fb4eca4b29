package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.pockytrick.PockyKit;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The user the client is signed in as on the site. Bound as "siteClientId" in the engine's scope,
 * where the engine sets userId and userURL. Saved first in the client state as Base64 of
 * {"userId": long, "userURL": string}, which holds no ';'.
 */
public class SiteClientId {

    private long userId;

    private String userURL = "";

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserURL() {
        return userURL;
    }

    public void setUserURL(String userURL) {
        this.userURL = userURL;
    }

    public String toStringView() {
        JSONObject json = new JSONObject();
        JSONHelper.put("userId", userId, json);
        JSONHelper.put("userURL", userURL, json);
        return PockyKit.toBase64String(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void fillFromStringView(String stringView) {
        String text = new String(PockyKit.fromBase64(stringView.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        JSONObject json = JSONHelper.parse(text);
        userId = json.optLong("userId");
        userURL = json.optString("userURL");
    }
}
