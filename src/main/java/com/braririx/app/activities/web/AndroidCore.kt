/*
 * Bridges a WebView page's scripts to the app, and every annotated method can be called from
 * JavaScript. The getters return the token, account fields, locale and API level passed in or read
 * on each call. Toast and dialog requests are forwarded to a delegate, which onDestroy drops so
 * that later calls are only logged.
 */
package com.braririx.app.activities.web

import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface

import com.braririx.app.model.account.AccountInfo

import java.util.Locale

class AndroidCore(
        private val token: String,
        private val account: AccountInfo,
        private var delegate: AndroidCoreDelegate?
) {

    @JavascriptInterface
    fun showToast(msg: String) {
        // If the delegate is already null, the call is logged and nothing is shown.
        delegate?.showToast(msg)
                ?: Log.i(TAG, "delegate null!")
    }

    @JavascriptInterface
    fun showDialog(msg: String) {
        delegate?.showDialog(msg)
                ?: Log.i(TAG, "delegate null!")
    }

    @JavascriptInterface
    fun getToken() = token

    /**
     * Pages always get false here, whatever the build.
     */
    @JavascriptInterface
    fun isDebug() = false

    @JavascriptInterface
    fun getLanguage() = Locale.getDefault().language

    @JavascriptInterface
    fun getUserName() = account.name

    @JavascriptInterface
    fun getAvatarURL() = account.avatarURL

    @JavascriptInterface
    fun getShortLink() = account.shortLink

    @JavascriptInterface
    fun getAndroidApiVersion() = Build.VERSION.SDK_INT

    /**
     * The owning activity calls this from its onDestroy, so the bridge no longer holds the
     * activity's delegate.
     */
    fun onDestroy() {
        delegate = null
    }

    companion object {
        private const val TAG = "AndroidInterface"
    }
}
