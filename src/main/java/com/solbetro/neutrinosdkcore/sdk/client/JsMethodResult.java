/*
 * Holds the outcome of one JS engine call: a fixed result code plus optional data, HTTP response,
 * messages, error alert and JS exception. JsClientImpl fills it through the package-private
 * setters while parsing a reply, and interceptors can still adjust it through the public ones. The
 * sign of the code classifies it: negative is an error, zero is OK and positive is another result.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientInternalErrorAlert;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMethodResult {

    /**
     * Fixed at construction. The three predicates below split its range, so exactly one of
     * isError, isOk and isOtherResult is true for any value; for example, -201 gives isError.
     */
    private final int resultCode;

    /**
     * Null unless the reply contained a "data" object; isHasData tests exactly that.
     */
    private JSONObject data;
    /**
     * Set only for negative result codes, and even then null when the reply had no "httpResponse".
     */
    private HttpResponse httpResponse;
    private String debugMessage;
    private String userMessage;
    private String userMessageType;
    private String calledFunctionName;

    /**
     * When set, JsClientImpl uses its code to pick the error passed to the client error observer.
     */
    private ClientInternalErrorAlert clientInternalErrorAlert;

    /**
     * Read from the reply's "exception" object, and only for negative result codes.
     */
    private JSONObject jsException;

    public JsMethodResult(int resultCode) {
        this.resultCode = resultCode;
    }

    void setData(JSONObject data) {
        this.data = data;
    }

    void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getCalledFunctionName() {
        return calledFunctionName;
    }

    public JSONObject getData() {
        return data;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public JSONObject getJsException() {
        return jsException;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUserMessageType() {
        return userMessageType;
    }

    public boolean isError() {
        return resultCode < 0;
    }

    public boolean isHasData() {
        return data != null;
    }

    public boolean isHasDebugMessage() {
        return debugMessage != null;
    }

    public boolean isHasUserMessage() {
        return userMessage != null;
    }

    public boolean isOk() {
        return resultCode == 0;
    }

    public boolean isOtherResult() {
        return resultCode > 0;
    }

    public void setCalledFunctionName(String calledFunctionName) {
        this.calledFunctionName = calledFunctionName;
    }

    public void setClientInternalErrorAlert(ClientInternalErrorAlert clientInternalErrorAlert) {
        this.clientInternalErrorAlert = clientInternalErrorAlert;
    }

    public void setJsException(JSONObject jsException) {
        this.jsException = jsException;
    }

    public void setUserMessageType(String userMessageType) {
        this.userMessageType = userMessageType;
    }

    /**
     * Serializes only the result code, data, debug message and called function name. org.json
     * drops keys whose value is null, so a result with code 0 and nothing else set prints as
     * {"resultCode":0}.
     */
    public String toJSONString() {
        try {
            JSONObject methodResultJsonObject = new JSONObject();
            methodResultJsonObject.put("resultCode", resultCode);
            methodResultJsonObject.put("data", data);
            methodResultJsonObject.put("debugMessage", debugMessage);
            methodResultJsonObject.put("calledFunctionName", calledFunctionName);
            return methodResultJsonObject.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "JsMethodResult{" +
                "resultCode=" + resultCode +
                ", data=" + data +
                ", httpResponse=" + httpResponse +
                ", debugMessage='" + debugMessage + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", userMessageType='" + userMessageType + '\'' +
                ", calledFunctionName='" + calledFunctionName + '\'' +
                ", clientInternalErrorAlert=" + clientInternalErrorAlert +
                ", jsException=" + jsException +
                '}';
    }

    void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    /**
     * JsClientImpl checks this before notifying the error observer; without an alert no observer
     * is called.
     */
    boolean hasClientInternalErrorAlert() {
        return clientInternalErrorAlert != null;
    }

    void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    ClientInternalErrorAlert getClientInternalErrorAlert() {
        return clientInternalErrorAlert;
    }
}
