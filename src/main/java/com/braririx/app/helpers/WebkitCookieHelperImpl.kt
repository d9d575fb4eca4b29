/*
 * Wraps the process-wide CookieManager and the older CookieSyncManager. Construction enables
 * cookies, including for file URLs. clear removes all cookies and session cookies and then saves
 * the change. flush runs only on Lollipop and later, and get returns an empty string when a URL
 * has no cookies.
 */
package com.braririx.app.helpers

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

class WebkitCookieHelperImpl(context: Context) : WebkitCookieHelper {
	init {
		// createInstance must run before any CookieSyncManager.getInstance call, here and in sync
		// and clear.
		CookieSyncManager.createInstance(context)
		CookieSyncManager.getInstance().sync()
		// Called before CookieManager.getInstance, since the platform applies this setting only if
		// it is set before the manager exists.
		CookieManager.setAcceptFileSchemeCookies(true)
		CookieManager.getInstance().setAcceptCookie(true)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().flush()
		}
	}

	override fun sync() {
		CookieSyncManager.getInstance().sync()
	}

	override fun clear() {
		CookieManager.getInstance().removeAllCookie()
		CookieManager.getInstance().removeSessionCookie()
		CookieSyncManager.getInstance().sync()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().flush()
		}
	}

	override fun set(url: String, value: String) {
		CookieManager.getInstance().setCookie(url, value)
	}

	/**
	 * A null cookie string becomes "".
	 */
	override fun get(url: String): String = CookieManager.getInstance().getCookie(url) ?: ""
}
