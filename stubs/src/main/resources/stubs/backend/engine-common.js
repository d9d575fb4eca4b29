// Stand-in backend (stubs/): the part of the stand-in engine scripts shared by the GENERAL and the
// EARNING engine. Runs in Rhino with the scope JsClientImpl.initEngine sets (httpRequestExecutor,
// API_PATH, ...). It reaches the stand-in backend at API_PATH + "/call/<function>" and the
// Instagram-like site at <base>/ig, through httpRequestExecutor, which keeps the account's cookies.

var BASE_URL = String(API_PATH).replace(/\/api(-test)?\/?$/, "");
var SITE_URL = BASE_URL + "/ig";
var HTTP_GET = typeof HttpGet !== "undefined" ? HttpGet : Packages.com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;
var HTTP_POST = typeof HttpPost !== "undefined" ? HttpPost : Packages.com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost;

function SiteNotAuthenticated() {
}

function request(method, url, params) {
    var httpRequest = method === "POST" ? new HTTP_POST(url) : new HTTP_GET(url);
    if (params) {
        for (var name in params) {
            if (params[name] !== null && params[name] !== undefined) {
                httpRequest.addRequestParam(name, String(params[name]));
            }
        }
    }
    return httpRequestExecutor.execute(httpRequest);
}

// Calls a backend function; its answer is the method result object itself.
function api(name, params) {
    var response = request("POST", API_PATH + "/call/" + name, params || {});
    var code = Number(response.getResponseCode());
    var text = String(response.getResponseText());
    if (code != 200) {
        return {resultCode: -100, debugMessage: "HTTP " + code + " from " + name,
            httpResponse: {code: code, text: text, location: ""}};
    }
    return JSON.parse(text);
}

// Reads or acts on the site as the signed-in viewer; no site session ends the call with -201.
function site(path, method, params) {
    var response = request(method || "GET", SITE_URL + path, params);
    var code = Number(response.getResponseCode());
    if (code == 401) {
        throw new SiteNotAuthenticated();
    }
    var text = String(response.getResponseText());
    return {code: code, body: text.length > 0 && text.charAt(0) === "{" ? JSON.parse(text) : null};
}

function ok(data) {
    return {resultCode: 0, data: data || {}};
}

function failure(code, message) {
    return {resultCode: code, userMessage: message, userMessageType: "toast", debugMessage: message,
        data: {richUserMessage: {displayType: "toast", toast: {message: message}}}};
}

function path(value) {
    return encodeURIComponent(String(value).replace(/^@/, ""));
}

// Wraps an engine function so that a lost site session becomes the -201 result.
function guard(body) {
    return function () {
        try {
            return body.apply(this, arguments);
        } catch (e) {
            if (e instanceof SiteNotAuthenticated) {
                return failure(-201, "Not signed in to the site");
            }
            throw e;
        }
    };
}

function me() {
    return site("/api/me").body;
}

var ping = guard(function () {
    return api("ping");
});
