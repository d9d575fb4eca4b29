package com.solbetro.neutrinosdkearnings.client;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.JsClientImpl;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkcore.sdk.client.analitica.Analitica;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;
import com.solbetro.neutrinosdkcore.sdk.http.request.BasicNameValuePair;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost;
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;
import com.solbetro.neutrinosdkcore.sdk.parse.pattern.TextByPatternParser;
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParseException;
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParser;
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType;
import com.solbetro.pockytrick.PockyKit;

import java.io.IOException;

/**
 * Runs the EARNING engine; its state is saved under "earning_engine".
 */
public class EarningClientImpl extends JsClientImpl implements EarningClient {

    private static final Class[] INJECTED_CLASSES = {
            HttpGet.class,
            HttpPost.class,
            HttpResponse.class,
            NameValuePair.class,
            BasicNameValuePair.class,
            TextByPatternParser.class,
            TextByRegionParser.class,
            TextByRegionParseException.class
    };

    /**
     * The earning client keeps nothing of its own in the client state: an empty JSON object.
     */
    private final ClientCore clientCore = new ClientCore() {
        @Override
        public void fillFromStringView(String stringView) {
        }

        @Override
        public String toStringView() {
            return PockyKit.toBase64String("{}");
        }
    };

    public EarningClientImpl(ClientCookieManager cookieManager, ApiPath apiPath, ClientPersistentManager persistentManager, ClientAppData clientAppData, Analitica analitica, String userAgent) {
        super(cookieManager, persistentManager, apiPath, clientAppData, analitica, EngineType.EARNING, "earning_engine", userAgent, INJECTED_CLASSES);
    }

    @Override
    public JsMethodResult earnPoints(EarningProperties properties) throws IOException {
        return execute("earnPoints", properties);
    }

    @Override
    public JsMethodResult callFunction(String name, Object[] params) throws IOException {
        return execute(name, params);
    }

    @Override
    protected ClientCore getClientCore() {
        return clientCore;
    }

    @Override
    protected void restore(String customClientState) {
    }
}
