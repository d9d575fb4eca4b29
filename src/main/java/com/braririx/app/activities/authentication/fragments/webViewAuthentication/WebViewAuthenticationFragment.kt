/*
 * Hosts the web sign-in page as an MVP view. A WebViewAuthenticationViewDelegate builds and drives
 * the WebView, the presenter calls the view methods here, and most of them forward straight to
 * that delegate. Delegate callbacks for reset, authentication seen and page progress go back to
 * the presenter. When the preference check in createView allows it, a WebViewAuthenticationChecker
 * also receives page progress and reports success to the presenter by running a JavaScript test.
 * Presenter creation reads a flag from the fragment arguments, and
 * putPreviousAuthenticationFailure writes that flag.
 */
package com.braririx.app.activities.authentication.fragments.webViewAuthentication

import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.braririx.app.activities.authentication.fragments.AuthenticationChildFragment
import com.braririx.app.fragments.webViewAuthentication.WebViewAuthenticationTarget
import com.braririx.app.fragments.webViewAuthentication.WebViewAuthenticationViewDelegate

/**
 * Displays WebView with authentication page.
 */
class WebViewAuthenticationFragment : AuthenticationChildFragment(),
        MvpWebViewAuthenticationView, WebViewAuthenticationTarget {
    /**
     * The anonymous subclass routes its three callbacks to the presenter, so the lateinit
     * presenter must be injected before the delegate fires any of them.
     */
    private val delegate = object :
            WebViewAuthenticationViewDelegate<WebViewAuthenticationFragment>(this@WebViewAuthenticationFragment, true) {
        override fun resetAuthentication() {
            presenter.resetAuthentication()
        }

        override fun onUserAuthenticatedInWebView() {
            presenter.onUserAuthenticatedInWebView()
        }

        override fun onPageProgressChanged(progress: Int) {
            presenter.onPageProgressChanged(progress)
        }
    }

    @InjectPresenter
    lateinit var presenter: MvpWebViewAuthenticationPresenter

    @ProvidePresenter
    fun providePresenter(): MvpWebViewAuthenticationPresenter {
        val presenterFactory = component.newMvpWebViewAuthenticationPresenterFactory()
        // arguments!! throws if the fragment was created without an arguments Bundle, and a
        // missing flag reads as false.
        return presenterFactory.of(getPreviousAuthenticationFailure(arguments!!))
    }

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override var startURL: String? = null
    override var finishURL: String? = null

    private var webAuthenticationChecker: WebViewAuthenticationChecker? = null

    override fun createView(): View {
        val view = delegate.createView()

        val appPreferencesManager = appComponent.appPreferencesManager()
        // The checker exists only if authentication was never used before or cookies are kept on
        // logout. Otherwise it stays null, and the progress, threshold and script setters below
        // skip it.
        if (!appPreferencesManager.getAuthenticationUsedBefore() || appPreferencesManager.getKeepCookieOnLogout()) {
            // Success from the script check reaches the same presenter method as the delegate's
            // own onUserAuthenticatedInWebView.
            webAuthenticationChecker = WebViewAuthenticationChecker(delegate.webView,
                    onAuthenticated = { presenter.onUserAuthenticatedInWebView() })
        }

        return view
    }

    override var removableHtmlElementsList: List<Pair<String, String>>? = null

    override var backPressedResult: Boolean = false

    override fun resetWebView() {
        delegate.resetWebView()
    }

    override fun loadStartUrl() {
        delegate.loadStartUrl()
    }

    override fun setDoneButtonVisibility(isVisible: Boolean) {
        delegate.setDoneButtonVisibility(isVisible)
    }

    override fun setResetButtonVisibility(isVisible: Boolean) {
        delegate.setResetButtonVisibility(isVisible)
    }

    override fun setWebViewStartUrl(url: String) {
        delegate.setWebViewStartURL(url)
    }

    override fun setWebViewFinish(url: String) {
        delegate.setWebViewFinishURL(url)
    }

    override fun setRemovableHtmlElements(removableHtmlElements: List<Pair<String, String>>) {
        // The list is only stored in the property; this method does not pass it to the delegate.
        removableHtmlElementsList = removableHtmlElements
    }

    override fun setMessageScreenState() {
        delegate.setMessageScreenState()
    }

    override fun setWebViewScreenState() {
        delegate.setWebViewScreenState()
    }

    override fun setLoadingScreenMessage() {
        // The message is chosen by code: 0 for loading, 1 for connection error and 2 for unknown
        // error, as these three setters show.
        delegate.setMessage(0)
    }

    override fun setConnectionErrorScreenMessage() {
        delegate.setMessage(1)
    }

    override fun setUnknownErrorScreenMessage() {
        delegate.setMessage(2)
    }

    override fun setPageURL(url: String) {
        delegate.setPageURL(url)
    }

    override fun setPageProgress(progress: Int) {
        delegate.setPageProgress(progress)
        // The delegate sees each progress value first, then the checker, which may run the script
        // check for that same value.
        webAuthenticationChecker?.onProgressChanged(progress)
    }

    override fun setAcceptedPageProgress(progress: Int) {
        // Calls made before createView, or when no checker was created, are dropped and not kept
        // for later.
        webAuthenticationChecker?.let { it.acceptedPageProgress = progress }
    }

    override fun setJsFunctionForCheckAuthentication(jsFunction: String) {
        webAuthenticationChecker?.let { it.jsCheckFunction = jsFunction }
    }

    override fun setWebViewUserAgent(userAgent: String) {
        delegate.setWebViewUserAgent(userAgent)
    }

    override fun onBackPressed(): Boolean = delegate.onBackPressed()

    override fun setUpdateButtonVisibility(visible: Boolean) {
        delegate.setUpdateButtonVisibility(visible)
    }

    override fun onDestroyView() {
        delegate.onDestroy()
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_KEY_PREVIOUS_AUTHENTICATION_FAILURE = "previous_authentication_failed"
        private const val TAG = "WebViewAuthenticationFragment"

        @JvmStatic
        fun putPreviousAuthenticationFailure(arguments: Bundle, failure: Boolean): Bundle {
            arguments.putBoolean(ARGUMENT_KEY_PREVIOUS_AUTHENTICATION_FAILURE, failure)
            return arguments
        }

        @JvmStatic
        fun getPreviousAuthenticationFailure(arguments: Bundle): Boolean {
            return arguments.getBoolean(ARGUMENT_KEY_PREVIOUS_AUTHENTICATION_FAILURE)
        }
    }
}
