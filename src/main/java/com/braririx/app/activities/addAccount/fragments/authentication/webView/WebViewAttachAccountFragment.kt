/*
 * Hosts the web-based login step of account attaching. The presenter drives the screen through the
 * MvpWebViewAttachAccountView methods, and almost all of them are forwarded to one
 * WebViewAuthenticationViewDelegate that owns the actual views. Events going the other way arrive
 * from the delegate and are passed straight to the presenter: a reset request, a successful web
 * login and page progress. The delegate builds the view in createView before the screen-state
 * calls can act on it, and it is torn down in onDestroyView.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.webView

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.braririx.app.activities.addAccount.fragments.AttachAccountChildFragment
import com.braririx.app.fragments.webViewAuthentication.WebViewAuthenticationTarget
import com.braririx.app.fragments.webViewAuthentication.WebViewAuthenticationViewDelegate

class WebViewAttachAccountFragment : AttachAccountChildFragment(),
    MvpWebViewAttachAccountView,
    WebViewAuthenticationTarget
{
    // Assigned by the presenter binder before first use; reading it earlier throws
    // UninitializedPropertyAccessException.
    @InjectPresenter lateinit var presenter: MvpWebViewAttachAccountPresenter

    override var startURL: String? = null
    override var finishURL: String? = null
    override var removableHtmlElementsList: List<Pair<String, String>>? = null
    override var backPressedResult: Boolean = false

    // Built with the fragment itself as its target; its three callbacks are the only path from the
    // web view back to the presenter.
    private val delegate = object : WebViewAuthenticationViewDelegate<WebViewAttachAccountFragment>(this@WebViewAttachAccountFragment, false) {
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

    @ProvidePresenter
    fun providePresenter() = component.newMvpAttachAccountPresenter()

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        // Lets the fragment add items to the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun createView(): View {
        return delegate.createView()
    }

    override fun setResetButtonVisibility(isVisible: Boolean) {
        delegate.setResetButtonVisibility(isVisible)
    }

    override fun setWebViewScreenState() {
        delegate.setWebViewScreenState()
    }

    override fun setMessageScreenState() {
        delegate.setMessageScreenState()
    }

    override fun setConnectionErrorScreenMessage() {
        // Each of the three message setters passes its own fixed numeric code to the delegate's
        // single setMessage method.
        delegate.setMessage(1)
    }

    override fun setLoadingScreenMessage() {
        delegate.setMessage(0)
    }

    override fun setUnknownErrorScreenMessage() {
        delegate.setMessage(2)
    }

    override fun resetWebView() {
        delegate.resetWebView()
    }

    override fun setPageProgress(progress: Int) {
        delegate.setPageProgress(progress)
    }

    override fun loadStartUrl() {
        delegate.loadStartUrl()
    }

    override fun setDoneButtonVisibility(isVisible: Boolean) {
        delegate.setDoneButtonVisibility(isVisible)
    }

    override fun setWebViewStartUrl(url: String) {
        delegate.setWebViewStartURL(url)
    }

    override fun setWebViewFinish(url: String) {
        delegate.setWebViewFinishURL(url)
    }

    override fun setRemovableHtmlElements(removableHtmlElements: List<Pair<String, String>>) {
        // Unlike the other setters, this value is kept in the fragment's own property instead of
        // being forwarded to the delegate.
        removableHtmlElementsList = removableHtmlElements
    }

    override fun setPageURL(url: String) {
        delegate.setPageURL(url)
    }

    override fun setWebViewUserAgent(userAgent: String) {
        delegate.setWebViewUserAgent(userAgent)
    }

    override fun onBackPressed(): Boolean {
        return delegate.onBackPressed()
    }

    override fun setUpdateButtonVisibility(visible: Boolean) {
        delegate.setUpdateButtonVisibility(visible)
    }

    override fun setAcceptedPageProgress(progress: Int) {
        //not used
    }

    override fun setJsFunctionForCheckAuthentication(jsFunction: String) {
        //not used
    }

    override fun onDestroyView() {
        // Delegate cleanup runs before the base class destroys the view.
        delegate.onDestroy()
        super.onDestroyView()
    }
}
