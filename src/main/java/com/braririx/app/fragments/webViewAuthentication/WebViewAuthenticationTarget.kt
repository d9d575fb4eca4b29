/*
 * Holds the router and the inputs and results of a WebView sign-in screen: start and finish URLs,
 * HTML elements to strip, and the back-press result.
 */
package com.braririx.app.fragments.webViewAuthentication

import com.braririx.app.navigation.CustomRouter

interface WebViewAuthenticationTarget {
    val router: CustomRouter
    var startURL: String?
    var finishURL: String?
    var removableHtmlElementsList: List<Pair<String, String>>?
    var backPressedResult: Boolean
}
