/*
 * Runs named functions of a downloaded JavaScript engine inside a Rhino scope and turns their JSON
 * replies into JsMethodResult objects. execute first obtains an engine if none is set: from the
 * state stored under stateKey, otherwise from the server. It then calls the function, retries once
 * after a reload if the function is missing, and parses the reply. After that it reloads the
 * engine when the shared invalidation flag is set, notifies the error observer and runs the
 * interceptors. Client state is saved as one ';'-joined string of site client id, encoded engine
 * and subclass state, and is restored in that same order.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import com.torbelia.scout.Scout;
import com.solbetro.neutrinosdkcore.sdk.client.analitica.Analitica;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngineManager;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngineManagerImpl;
import com.solbetro.neutrinosdkcore.sdk.client.exception.JsFunctionNotFoundException;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientInternalErrorAlert;
import com.solbetro.neutrinosdkcore.sdk.client.staff.JsEngineInvalidationFlag;
import com.solbetro.neutrinosdkcore.sdk.client.staff.LogWrapper;
import com.solbetro.neutrinosdkcore.sdk.client.staff.PockytrickWrapper;
import com.solbetro.neutrinosdkcore.sdk.client.staff.SiteClientId;
import com.solbetro.neutrinosdkcore.sdk.client.staff.httpWrapper.JsClientHttpRequestExecutor;
import com.solbetro.neutrinosdkcore.sdk.client.staff.inject.ClientPersistentManagerJSWrapper;
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;
import com.solbetro.neutrinosdkcore.sdk.http.HttpRequestExecutor;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParser;
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType;
import com.solbetro.neutrinosdkcore.sdk.starter.JsEngineLoaderImpl;
import com.solbetro.neutrinosdkcore.sdk.starter.JsLoadException;
import com.solbetro.neutrinosdkcore.sdk.starter.TryReloadJsEngineResult;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrappedException;

@SuppressWarnings("WeakerAccess")
public abstract class JsClientImpl implements JsClient {

    /**
     * Key under which forceSaveClientState writes the ';'-joined state and from which
     * restoreEngineFromStorage and forceRestoreClientState read it.
     */
    private final String stateKey;
    private final String userAgent;
    /**
     * The same flag object is passed to the HTTP executor. initEngine clears it, destroy sets it,
     * and executeJsMethod reloads the engine after a call whenever it is set.
     */
    private final JsEngineInvalidationFlag engineInvalidationFlag;

    private final EngineType engineType;

    private final ApiPath apiPath;
    private final HttpRequestExecutor httpRequestExecutor;
    private final JsEngineManager engineManager;
    private final String injectionCode;
    private final ClientPersistentManager persistentManager;
    private final ClientAppData appData;

    protected final SiteClientId siteClientId;

    private final ClientPersistentManagerJSWrapper persistentManagerWrapper;

    private final Analitica analitica;

    /**
     * The context is entered and exited around each use. The scope outlives it and is reused by
     * every later callJsFunction until the next setEngine replaces it.
     */
    private Context jsContext;
    private Scriptable jsScope;
    private JsEngine jsEngine;

    /**
     * Interceptors run in insertion order on each result returned by execute. The list is a plain
     * ArrayList, and add, remove and iteration are not synchronized.
     */
    private List<JsMethodResultInterceptor> interceptors;

    /**
     * The engine is not loaded here; it is created lazily by the first execute call.
     */
    protected JsClientImpl(ClientCookieManager cookieManager, ClientPersistentManager persistentManager, ApiPath apiPath, ClientAppData clientAppData, Analitica analitica, EngineType engineType, String stateKey, String userAgent, Class... injectableClasses) {
        this.stateKey = stateKey;
        this.userAgent = userAgent;

        engineInvalidationFlag = new JsEngineInvalidationFlag();
        this.engineType = engineType;

        this.analitica = analitica;
        this.apiPath = apiPath;

        this.httpRequestExecutor = new JsClientHttpRequestExecutor(cookieManager, engineInvalidationFlag, apiPath, clientAppData.getAppVersion(), -1, engineType, userAgent);

        this.engineManager = new JsEngineManagerImpl();

        // The injection code is built once from injectableClasses and is prepended to every
        // engine's code in initEngine.
        this.injectionCode = engineManager.buildInjectionCode(injectableClasses);
        this.persistentManager = persistentManager;
        this.appData = clientAppData;
        this.siteClientId = new SiteClientId();

        this.persistentManagerWrapper = new ClientPersistentManagerJSWrapper(persistentManager);
        this.interceptors = new ArrayList<>();
    }

    /**
     * Installing an engine always rebuilds the scope, so globals that the previous engine defined
     * do not survive a reload.
     */
    private synchronized void setEngine(JsEngine newEngine) {
        Scout.i("JsClientImpl", String.format(Locale.US, "[ENGINE]: Setting new %s engine. Build is: %d", engineType, newEngine.getVersionBuild()));
        this.jsEngine = newEngine;
        initEngine();
    }

    /**
     * Interceptors change the result in place, and null entries are skipped. The same instance is
     * returned, so the caller sees every interceptor's changes.
     */
    private JsMethodResult interceptResult(JsMethodResult result) {
        if (interceptors != null) {
            for (JsMethodResultInterceptor interceptor : interceptors) {
                if (interceptor != null) {
                    interceptor.intercept(result);
                }
            }
        }
        return result;
    }

    /**
     * Must run after jsEngine is assigned, because it reads the build number and the code from it.
     */
    private synchronized void initEngine() {
        try {
            ((JsClientHttpRequestExecutor) httpRequestExecutor).setEngineBuild(jsEngine.getVersionBuild());

            // checkHash runs before any context is entered or any code is evaluated.
            engineManager.checkHash(jsEngine);

            jsContext = Context.enter();

            // Level -1 makes Rhino interpret scripts instead of generating bytecode.
            jsContext.setOptimizationLevel(-1);
            jsScope = jsContext.initStandardObjects();

            ScriptableObject scriptableJsScope = (ScriptableObject) jsScope;

            final Object httpRequestExecutorJS = Context.javaToJS(httpRequestExecutor, scriptableJsScope);
            final Object pockytrickWrapperJS = Context.javaToJS(new PockytrickWrapper(), jsScope);
            final Object siteClientIdJS = Context.javaToJS(siteClientId, jsScope);
            final Object logWrapperJS = Context.javaToJS(new LogWrapper(), jsScope);
            final Object analiticaJS = Context.javaToJS(analitica, jsScope);
            final Object clientPersistentManagerWrapper = Context.javaToJS(persistentManagerWrapper, jsScope);

            // Const properties cannot be reassigned by engine scripts, so these bindings stay
            // fixed for the life of this scope.
            ScriptableObject.putConstProperty(jsScope, "httpRequestExecutor", httpRequestExecutorJS);
            ScriptableObject.putConstProperty(jsScope, "log", logWrapperJS);
            ScriptableObject.putConstProperty(jsScope, "API_PATH", apiPath.getURL());
            ScriptableObject.putConstProperty(jsScope, "pockytrick", pockytrickWrapperJS);
            ScriptableObject.putConstProperty(jsScope, "clientPersistentManagerWrapper", clientPersistentManagerWrapper);
            ScriptableObject.putConstProperty(jsScope, "appVersion", appData.getAppVersion());
            ScriptableObject.putConstProperty(jsScope, "analitica", analiticaJS);
            ScriptableObject.putConstProperty(jsScope, "engineBuild", jsEngine.getVersionBuild());
            // Scripts receive the enum ordinal, so reordering the EngineType constants changes the
            // number the engine sees.
            ScriptableObject.putConstProperty(jsScope, "engineType", engineType.ordinal());
            ScriptableObject.putConstProperty(jsScope, "USER_AGENT", userAgent);
            // Unlike the bindings above, this one is a plain property that scripts may overwrite.
            ScriptableObject.putProperty(jsScope, "siteClientId", siteClientIdJS);

            String fullEngineCode = injectionCode + "\n" + jsEngine.getCode();
            jsContext.evaluateString(jsScope, fullEngineCode, null, 1, null);

            // The flag is cleared only after evaluation succeeds. If evaluation throws, the flag
            // keeps its previous value.
            engineInvalidationFlag.setShouldUpdate(false);
        } finally {
            Context.exit();
        }
    }

    /**
     * A missing function triggers at most one engine reload and one retry. If no newer engine is
     * available, or the retry still cannot find the function, the call ends in
     * IllegalStateException. IOException from the call or the reload propagates unchanged.
     */
    private JSONObject executeWithRecovery(String functionName, Object[] functionArgs) throws IOException {
        try {
            return executeJsonCall(functionName, functionArgs);
        } catch (JsFunctionNotFoundException jsFunctionNotFoundException) {
            boolean engineReloaded;

            try {
                engineReloaded = reloadEngineIfNeeded();
            } catch (JsLoadException ex) {
                throw new IllegalStateException(ex);
            }

            // Retrying is only worthwhile when a different engine was installed; otherwise the
            // same lookup would fail again.
            if (engineReloaded) {
                try {
                    Scout.i("JsClientImpl", "Trying to execute function [" + functionName + "] again in hope to heal...");
                    return executeJsonCall(functionName, functionArgs);
                } catch (JsFunctionNotFoundException ex) {
                    throw new IllegalStateException("Engine reload have not resolved the problem. Sad...", ex);
                }
            } else {
                throw new IllegalStateException("Despite function was not found, engine is already up to date");
            }
        }
    }

    /**
     * The JS function must return an object. It is stringified to JSON, checked for validity and
     * then parsed, and invalid text throws IllegalStateException with the raw reply.
     */
    private JSONObject callForJson(String functionName, Object[] functionArgs) throws JsFunctionNotFoundException {
        String methodCallResultJSON = callJsFunction(functionName, functionArgs);
        if (!JSONHelper.isValidJSON(methodCallResultJSON)) {
            throw new IllegalStateException("JSON from js code is invalid: " + methodCallResultJSON);
        }
        return JSONHelper.parse(methodCallResultJSON);
    }

    /**
     * Asks the server whether an engine newer than the current build exists. It needs a current
     * engine, because it reads jsEngine's build.
     */
    private synchronized boolean reloadEngineIfNeeded() throws IOException, JsLoadException {
        boolean result = false;

        JsEngineLoaderImpl engineLoader = new JsEngineLoaderImpl(apiPath.getURL());
        TryReloadJsEngineResult reloadResult = engineLoader.tryReloadIfRequited(engineType, appData.getAppVersion(), jsEngine.getVersionBuild());

        if (reloadResult.isShouldRebuild()) {
            // State is saved right after installing the engine, so storage holds the new engine
            // instead of the one that lacked the function.
            setEngine(reloadResult.getEngine());
            forceSaveClientState();
            result = true;
        }

        return result;
    }

    /**
     * Добавляет интерцептор. Интерцепторы выполняются перез тем как отдать объект. Их цель это обработка
     * резльтата.
     *
     * @param interceptor непосредственно объект обработчик
     * @return true если удалось добавить. false если нет
     */
    @Override
    public boolean addInterceptor(JsMethodResultInterceptor interceptor) {
        return this.interceptors.add(interceptor);
    }

    @Override
    public void clearCookies() {
        httpRequestExecutor.clearCookies();
    }

    /**
     * Writes null under the state key and drops the engine. The next execute then finds no engine,
     * cannot restore one from storage and loads a fresh engine from the server.
     */
    @Override
    public synchronized void destroy() {
        Scout.i("JsClientImpl", "Destroy method was called! Destroying engine...");
        persistentManager.put(stateKey, null);
        jsEngine = null;
        engineInvalidationFlag.setShouldUpdate(true);
    }

    /**
     * Subclasses call this; interceptors run only after the engine call, the optional engine
     * update and the error observer have all finished.
     */
    protected JsMethodResult execute(String functionName, Object... functionArgs) throws IOException {
        JsMethodResult result = executeJsMethod(functionName, functionArgs);
        result = interceptResult(result);
        return result;
    }

    /**
     * Returns false and changes nothing when no state is stored. Otherwise the engine is installed
     * before restore(), so the subclass restores its state into a working scope.
     */
    @Override
    public final synchronized boolean forceRestoreClientState() {
        boolean result = false;

        String fullClientState = persistentManager.get(stateKey, null);
        if (fullClientState != null) {
            // Index 0 is the site client id, 1 the encoded engine and 2 the subclass state, in the
            // order forceSaveClientState writes them.
            String[] splits = fullClientState.split(";");
            String clientState = splits[0];

            siteClientId.fillFromStringView(clientState);

            restoreEngineState(splits[1]);
            restore(splits[2]);
            result = true;
        }

        return result;
    }

    /**
     * Does nothing without an engine, so destroy followed by a save leaves the stored state as
     * destroy wrote it.
     */
    @Override
    public final synchronized void forceSaveClientState() {
        if (jsEngine != null) {
            String clientState = getClientCore().toStringView();
            String engineState = engineManager.encode(jsEngine);

            String fullClientState = siteClientId.toStringView() + ";" + engineState + ";" + clientState;
            persistentManager.put(stateKey, fullClientState);
        }
    }

    protected abstract ClientCore getClientCore();

    protected ApiPath getApiPath() {
        return apiPath;
    }

    /**
     * jsEngine is read once into a local because this method is not synchronized and destroy may
     * set the field to null between the check and the read.
     */
    @Override
    public int getEngineVersion() {
        JsEngine engine = jsEngine;
        if (engine != null) {
            return engine.getVersionBuild();
        } else {
            return -1;
        }
    }

    @Override
    public boolean isNotAuthenticatedOnSite(JsMethodResult methodResult) {
        // Only result code -201 counts as this case; every other code, including other negative
        // ones, returns false.
        return methodResult.getResultCode() == -201;
    }

    /**
     * Удаляет все интерцепторы
     */
    @Override
    public void removeAllInterceptors() {
        this.interceptors.clear();
    }

    /**
     * Удаляет обработчик.
     *
     * @param interceptor удаляемый обработчик
     * @return true если удалось удалить. false если нет
     */
    @Override
    public boolean removeInterceptor(JsMethodResultInterceptor interceptor) {
        return interceptors.remove(interceptor);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list, as ArrayList.remove
     * does.
     */
    @Override
    public JsMethodResultInterceptor removeInterceptorAt(int index) {
        return this.interceptors.remove(index);
    }

    /**
     * Each call enters its own Rhino context and exits it in finally. The shared scope serves both
     * as the scope and as "this" for the function.
     */
    private String callJsFunction(String name, Object... args) throws JsFunctionNotFoundException {
        Context context = Context.enter();
        try {
            Function functionObject = findJsFunction(name);
            NativeObject object = (NativeObject) functionObject.call(context, jsScope, jsScope, args);
            return stringifyObject(object);
        } finally {
            Context.exit();
        }
    }

    /**
     * Only creating the engine holds the object lock. The JS call, the parsing and the reload
     * check that follow run outside this block.
     */
    private JsMethodResult executeJsMethod(String methodName, Object[] functionArgs) throws IOException {
        synchronized (this) {
            if (!isEngineCreated()) {
                Scout.i("JsClientImpl", "[ENGINE]: Engine is not created yet! Trying to fetch...");
                boolean result;

                try {
                    // Any failure while decoding the stored engine is logged and treated as "not
                    // stored", so the code falls back to the server.
                    result = restoreEngineFromStorage();
                } catch (Exception e) {
                    Scout.e("JsClientImpl", "[ENGINE]: Exception while restoring engine from storage: " + e.getMessage());
                    result = false;
                }

                if (!result) {
                    Scout.i("JsClientImpl", "[ENGINE]: Engine is not found in storage. Trying to load from server...");
                    try {
                        // IOException from the download leaves this method unhandled. Only
                        // JsLoadException is turned into a result.
                        loadEngineFromServer();

                        Scout.i("JsClientImpl", "[ENGINE]: Engine reloaded from server successfully. Saving to persistent storage...");
                        forceSaveClientState();
                        Scout.i("JsClientImpl", "[ENGINE]: Engine has been saved to persistent storage");
                    } catch (JsLoadException jsLoadException) {
                        // Code -10000 is negative, so the caller's isError() is true and the
                        // reason is in the debug message.
                        JsMethodResult jsMethodResult = new JsMethodResult(-10000);
                        jsMethodResult.setDebugMessage("Can't create engine: " + jsLoadException.getMessage());
                        return jsMethodResult;
                    }
                }
            } else {
                Scout.i("JsClientImpl", "[ENGINE]: Engine is created, ok. Continue working");
            }
        }

        // The function is already parsed into a result before the update check, so a failed reload
        // below cannot lose it.
        JSONObject methodCallResultJSON = executeWithRecovery(methodName, functionArgs);
        JsMethodResult result = parseMethodResult(methodCallResultJSON);

        try {
            // Reload failures here are only logged. The caller still gets this call's result, and
            // the next call checks the flag again.
            if (needsEngineUpdate()) {
                loadEngineFromServer();
                forceSaveClientState();
            }
        } catch (JsLoadException | IOException ex) {
            Scout.e("JsClientImpl", "[ENGINE]: Error while reloading js engine", ex);
        }

        // Notifies the observer before the interceptors run, whatever the result code is.
        handleJsErrorCode(result);

        return result;
    }

    /**
     * Decodes only the engine part (index 1). The site client id and the subclass state are left
     * untouched, unlike forceRestoreClientState.
     */
    private synchronized boolean restoreEngineFromStorage() {
        boolean restored = false;
        String clientsState = persistentManager.get(stateKey, null);
        if (clientsState != null) {
            String engineState = clientsState.split(";")[1];
            restoreEngineState(engineState);
            restored = true;
        }

        return restored;
    }

    private Function findJsFunction(String functionName) throws JsFunctionNotFoundException {
        Object functionObject = jsScope.get(functionName, jsScope);
        // A missing name in Rhino yields Scriptable.NOT_FOUND rather than null, so in that case
        // the cast below fails and JsFunctionNotFoundException is thrown, which is the case
        // executeWithRecovery recovers from.
        if (functionObject == null) {
            throw new IllegalStateException(String.format("Can't find function '%s' in js code", functionName));
        }

        Function resultFunction;

        try {
            resultFunction = (Function) functionObject;
        } catch (Exception ex) {
            throw new JsFunctionNotFoundException(String.format("Can't find function '%s'", functionName));
        }

        return resultFunction;
    }

    protected abstract void restore(String customClientState);

    /**
     * Unlike reloadEngineIfNeeded, this downloads the engine for the app version without comparing
     * builds, then installs it.
     */
    private synchronized void loadEngineFromServer() throws IOException, JsLoadException {
        JsEngineLoaderImpl engineLoader = new JsEngineLoaderImpl(apiPath.getURL());
        JsEngine engine = engineLoader.load(engineType, appData.getAppVersion());
        setEngine(engine);
    }

    /**
     * Must be called while callJsFunction's context is entered, because it uses
     * Context.getCurrentContext(). With no replacer and no indentation it produces compact JSON.
     */
    private String stringifyObject(NativeObject object) {
        Object[] args = null;
        Object json = NativeJSON.stringify(Context.getCurrentContext(), jsScope, object, null, args);
        return String.valueOf(json);
    }

    private boolean needsEngineUpdate() {
        return engineInvalidationFlag.isShouldUpdate();
    }

    /**
     * The alert code is used as an index into JsError.values(). For example, code 2 selects the
     * third constant. Any failure, including a negative or too-large code, is swallowed, so no
     * observer is notified.
     */
    private void handleJsErrorCode(JsMethodResult errorCodeHolderObject) {
        if (errorCodeHolderObject.hasClientInternalErrorAlert()) {

            int code = errorCodeHolderObject.getClientInternalErrorAlert().getCode();

            ClientErrorHandler.JsError ex;
            try {
                ex = ClientErrorHandler.JsError.values()[code];
                if (ex != null) {
                    ClientErrorObserver clientErrorObserver = ClientErrorObserver.getInstance();
                    clientErrorObserver.notifyOnError(ex);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null when the reply has no "httpResponse" object. The rebuilt response always has an
     * empty header map.
     */
    private HttpResponse parseHttpResponse(JSONObject methodResult) {
        HttpResponse result = null;

        if (JSONHelper.contains("httpResponse", methodResult)) {
            JSONObject httpResponseJSON = JSONHelper.takeJSON("httpResponse", methodResult);
            int httpCode = JSONHelper.takeInt("code", httpResponseJSON);
            String text = JSONHelper.takeString("text", httpResponseJSON);
            String location = JSONHelper.takeString("location", httpResponseJSON);
            result = new HttpResponse(httpCode, text, location, new HashMap<String, List<String>>());
        }

        return result;
    }

    /**
     * A Java exception thrown inside JS arrives as WrappedException, while a JS throw arrives as
     * JavaScriptException. Both become IOException when the underlying class is a network class,
     * and IllegalStateException otherwise.
     */
    private JSONObject executeJsonCall(String functionName, Object... functionArgs) throws IOException, JsFunctionNotFoundException {
        try {
            return callForJson(functionName, functionArgs);
        } catch (WrappedException e) {
            rethrowNetworkException(e.getWrappedException());
            throw new IllegalStateException("Can't handle wrapped exception: ", e.getWrappedException());
        } catch (JavaScriptException e) {
            Throwable convertedEx = convertJsException(e);
            rethrowNetworkException(convertedEx);
            throw new IllegalStateException("Can't handle java script exception: ", convertedEx);
        }
    }

    /**
     * The thrown value's details are expected to contain a Java class name before ':' and a
     * message after ': '. That class is then instantiated reflectively through its public String
     * constructor. Every reflection failure becomes IllegalStateException that carries the
     * original JS exception.
     */
    private Throwable convertJsException(JavaScriptException e) {
        String details = e.details();

        String className = TextByRegionParser.parseOrNull(0, ":", details);
        String jsExceptionMessage = TextByRegionParser.parseOrNull(": ", details);

        if (className == null) {
            throw new IllegalStateException("Can't extract java exception from JavaScript exception: ", e);
        }

        Throwable throwable = null;

        try {
            // Throwing a Java network exception by name from JS therefore surfaces to callers as
            // IOException once rethrowNetworkException sees the created instance.
            Class<?> exceptionClass = Class.forName(className);
            Constructor<?> constructor = exceptionClass.getConstructor(String.class);
            throwable = (Throwable) exceptionClass.cast(constructor.newInstance(jsExceptionMessage));
        } catch (ClassNotFoundException e1) {
            throw new IllegalStateException("Can't find java class: " + className, e);
        } catch (NoSuchMethodException e1) {
            throw new IllegalStateException("Can't find constructor(String) for class: " + className, e);
        } catch (IllegalAccessException e1) {
            throw new IllegalStateException("Can't access constructor(String) for class: " + className, e);
        } catch (InstantiationException e1) {
            throw new IllegalStateException("Can't use constructor(String) for class: " + className, e);
        } catch (InvocationTargetException e1) {
            throw new IllegalStateException("Can't invoke constructor(String) for class: " + className, e);
        }

        return throwable;
    }

    private boolean isEngineCreated() {
        return jsEngine != null;
    }

    /**
     * Decoding and installing happen under one lock, so no call can see the decoded engine before
     * its scope exists.
     */
    private synchronized void restoreEngineState(String engineStateString) {
        JsEngine engine = engineManager.decode(engineStateString);
        setEngine(engine);
    }

    /**
     * Absent optional keys leave their fields null. For example, {"resultCode":0,"data":{}} yields
     * an OK result with data and nothing else set.
     */
    private JsMethodResult parseMethodResult(JSONObject methodCallResultJSON) {
        int resultCode = JSONHelper.takeInt("resultCode", methodCallResultJSON);
        JsMethodResult methodResultObject = new JsMethodResult(resultCode);

        if (JSONHelper.contains("data", methodCallResultJSON)) {
            methodResultObject.setData(JSONHelper.takeJSON("data", methodCallResultJSON));
        }

        // The HTTP response and the JS exception are read only for negative codes, so with
        // resultCode 0 an "httpResponse" key is ignored.
        if (resultCode < 0) {
            HttpResponse httpResponse = parseHttpResponse(methodCallResultJSON);
            if (JSONHelper.contains("exception", methodCallResultJSON)) {
                methodResultObject.setJsException(JSONHelper.takeJSON("exception", methodCallResultJSON));
            }
            methodResultObject.setHttpResponse(httpResponse);
        }

        if (JSONHelper.contains("debugMessage", methodCallResultJSON)) {
            methodResultObject.setDebugMessage(JSONHelper.takeString("debugMessage", methodCallResultJSON));
        }

        if (JSONHelper.contains("userMessage", methodCallResultJSON)) {
            methodResultObject.setUserMessage(JSONHelper.takeString("userMessage", methodCallResultJSON));
        }

        if (JSONHelper.contains("userMessageType", methodCallResultJSON)) {
            methodResultObject.setUserMessageType(JSONHelper.takeString("userMessageType", methodCallResultJSON));
        }

        if (methodCallResultJSON.has("clientInternalErrorAlert")) {
            JSONObject codeJSON = JSONHelper.takeJSON("clientInternalErrorAlert", methodCallResultJSON);
            ClientInternalErrorAlert alert = ClientInternalErrorAlert.parseFromJSON(codeJSON);
            methodResultObject.setClientInternalErrorAlert(alert);
        }

        if (JSONHelper.contains("calledFunctionName", methodCallResultJSON)) {
            methodResultObject.setCalledFunctionName(JSONHelper.takeString("calledFunctionName", methodCallResultJSON));
        }

        return methodResultObject;
    }

    /**
     * Matches by substring of the class name, so both java.net.UnknownHostException and
     * javax.net.ssl.SSLException turn into IOException. For any other class it returns normally
     * and the caller throws IllegalStateException.
     */
    private void rethrowNetworkException(Throwable convertedEx) throws IOException {
        String exClassName = convertedEx.getClass().getName();
        if (exClassName.contains("java.net") || exClassName.contains("javax.net")) {
            throw new IOException(convertedEx);
        }
    }
}
