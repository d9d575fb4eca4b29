/*
 * Bridges java.net cookie handling to the Android WebView cookie manager, so HTTP code using a
 * java.net CookieManager and WebViews see the same cookies. A lazily created singleton forwards
 * Set-Cookie and Set-Cookie2 response headers into the WebView manager in put, and builds one
 * Cookie request header from it in get. Its CookieStore supports only removal and syncing:
 * per-host clearing by expiring each cookie, full clearing, and flushing, while lookups and adds
 * throw. clearAll also deletes WebView database files.
 */
package com.dorteza.android.utils.webkit.cookie;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.dorteza.android.ContextProvider;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebkitCookieManagerProxy extends CookieManager {

    private final CookieSyncManager webkitCookieSyncManager;
    private final android.webkit.CookieManager webkitCookieManager;

    /**
     * Volatile so the double-checked locking in getCookieStore publishes a fully built store to
     * other threads.
     */
    private volatile CookieStoreImpl cookieStore;


    public android.webkit.CookieManager getWebkit() {
        return webkitCookieManager;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees that happens once across threads.
     */
    private static final class Holder {

        private static final WebkitCookieManagerProxy INSTANCE = new WebkitCookieManagerProxy();
    }

    public static WebkitCookieManagerProxy getInstance() {
        return Holder.INSTANCE;
    }

    private WebkitCookieManagerProxy() {
        // put and get are overridden below, so the base class's own store and policy are not
        // consulted by them.
        super(null, CookiePolicy.ACCEPT_ALL);

        // CookieSyncManager.getInstance throws IllegalStateException unless
        // CookieSyncManager.createInstance was called first, so the singleton must be created
        // after that call.
        webkitCookieSyncManager = CookieSyncManager.getInstance();
        webkitCookieManager = android.webkit.CookieManager.getInstance();
        webkitCookieManager.setAcceptCookie(true);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        // make sure our args are valid
        if ((uri == null) || (responseHeaders == null)) return;

        // save our url once
        String url = uri.toString();

        // go over the headers
        for (String headerKey : responseHeaders.keySet()) {
            // ignore headers which aren't cookie related
            if ((headerKey == null) || !(headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase("Set-Cookie")))

                continue;

            // process each of the headers
            for (String headerValue : responseHeaders.get(headerKey)) {

                // Each header value is passed to WebView unparsed, against the full request URL
                // rather than only the host.
                Log.d("WebkitCookieManagerProxy2", "set url: " + url);
                webkitCookieManager.setCookie(url, headerValue);
            }
        }
    }

    /**
     * Unlike put, null arguments throw. The request headers are ignored; the result is a fresh map
     * holding at most one Cookie entry with WebView's combined string such as "a=1; b=2", or an
     * empty map when WebView has none.
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        // make sure our args are valid
        if ((uri == null) || (requestHeaders == null)) throw new IllegalArgumentException("Argument is null!");

        // save our url once
        String url = uri.toString();

        Map<String, List<String>> headers = new HashMap<>();

        String cookie = webkitCookieManager.getCookie(url);

        if (cookie != null) {
            headers.put("Cookie", Collections.singletonList(cookie));
        }

        return headers;
    }


    /**
     * The cast holds because getCookieStore only ever returns a CookieStoreImpl.
     */
    public void sync() {
        ((CookieStoreImpl) getCookieStore()).syncWebkitCookie();
    }

    /**
     * The finally block deletes the WebView databases even if removeAll throws; the returned value
     * is removeAll's, which is true whenever it completes.
     */
    public boolean clearAll() {
        try {
            return getCookieStore().removeAll();
        } finally {
            ContextProvider.getContext().deleteDatabase("webview.db");
            ContextProvider.getContext().deleteDatabase("webviewCache.db");
            ContextProvider.getContext().deleteDatabase("webviewCookiesChromium.db");
        }
    }

    @Override
    public CookieStore getCookieStore() {
        // Checked once without the lock for speed and again inside it, so concurrent first callers
        // still build only one store.
        if (cookieStore == null) {
            synchronized (this) {
                if (cookieStore == null) {
                    cookieStore = new CookieStoreImpl();
                }
            }
        }

        return cookieStore;
    }


    /**
     * Only the removal and sync methods work; add, get, getCookies and getURIs throw
     * UnsupportedOperationException, so base CookieManager code that reads the store fails.
     */
    private class CookieStoreImpl implements CookieStore {

        @Override
        public void add(URI uri, HttpCookie cookie) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<HttpCookie> get(URI uri) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<HttpCookie> getCookies() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<URI> getURIs() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean remove(URI uri, HttpCookie cookie) {
            // The cookie argument is ignored: every cookie for the URI's host is cleared.
            return clearCookiesForDomain(uri.getHost());
        }

        /**
         * For "a=1; b=2", splitting on ";" gives "a=1" and " b=2"; each name is trimmed and
         * rewritten as "a=;expires=..." with a past expiry. split always yields at least one
         * element, so any cookie string sets result to true; no cookies returns false.
         */
        boolean clearCookiesForDomain(String domain) {
            syncWebkitCookie();
            final String cookie = webkitCookieManager.getCookie(domain);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            final String[] cookies = cookie.split(";");
            boolean result = false;
            for (String item : cookies) {
                final String[] cookieVal = item.split("=");
                if(cookieVal.length > 0) {
                    final String clearedCookie = cookieVal[0].trim() + "=;expires=Sat, 1 Jan 2000 00:00:01 UTC;";
                    webkitCookieManager.setCookie(domain, clearedCookie);
                    result = true;
                }
            }
            // Expired entries are purged, then synced again, since the earlier sync only made the
            // read reflect pending changes.
            webkitCookieManager.removeExpiredCookie();
            syncWebkitCookie();
            return result;
        }

        @Override
        public boolean removeAll() {
            // On API 21 and later removeAllCookies(null) runs without a callback, and the older
            // calls that follow are wrapped so a failure is only printed. Returns true whether or
            // not anything was removed.
            if (webkitCookieManager.hasCookies()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webkitCookieManager.removeAllCookies(null);
                    try {
                        webkitCookieManager.removeAllCookie();
                        webkitCookieManager.removeExpiredCookie();
                        webkitCookieManager.removeSessionCookie();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    webkitCookieManager.removeAllCookie();
                    webkitCookieManager.removeExpiredCookie();
                    webkitCookieManager.removeSessionCookie();
                }
            }
            syncWebkitCookie();
            return true;
        }

        /**
         * On API 21 and later flush writes cookies to storage and the CookieSyncManager sync still
         * runs with errors caught; below that only the sync manager is used.
         */
        private void syncWebkitCookie() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webkitCookieManager.flush();
                try {
                    webkitCookieSyncManager.sync();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                webkitCookieSyncManager.sync();
            }
        }

    }

}
