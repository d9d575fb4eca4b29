/*
 * Drives a web-view login for a view type T. On first attach it shows a placeholder server URL and
 * loads the client app properties. When they load and report ok, it hands the view the user agent,
 * the start and finish links, the removable elements and a JS check script, then loads the start
 * page. Failures end on a message screen with reset and retry buttons. resetAuthentication puts
 * the view back into its loading state and reruns the same login after a short delay. Subclasses
 * and the view report URL and progress changes back through the public callbacks.
 */
package com.braririx.app.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.braririx.AppLogs
import com.braririx.app.interactors.loadClientappProperties.LoadClientAppPropertiesInteractor
import com.braririx.app.model.properties.AuthenticationAppProperties
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.navigation.CustomRouter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

abstract class AbsMvpWebViewAuthenticationPresenter<T>(private val localRouter: CustomRouter,
                                                       private val loadClientAppPropertiesInteractor: LoadClientAppPropertiesInteractor,
                                                       private val appProperties: AuthenticationAppProperties,
                                                       private val navigateToServerAuthenticationScreen: () -> Unit,
                                                       private val previousAuthenticationFailure: Boolean)
    : MvpRxPresenter<T>() where T : MvpView, T : AbsMvpWebViewAuthenticationView {

    companion object {
        const val TAG = "AbsWebViewAuthenticationPresenter"

        private const val SERVER_URL = "https://server"
        private const val ABOUT_BLANK = "about:blank"
    }

    /**
     * Set once the properties load successfully. resetAuthentication checks it so that
     * resetWebView is called only after startWebViewLogin could have configured the view.
     */
    private var isConstantsLoaded = false
    private var pageProgress = 0
    private var pageMaxProgress = 100

    override fun onFirstViewAttach() {

        super.onFirstViewAttach()
        viewState.setPageURL(SERVER_URL)
        login()

    }

    override fun attachView(view: T) {

        super.attachView(view)

        // On each attach, the check script is cleared when an earlier authentication failed,
        // matching the same branch in loadLoginProperties.
        if (previousAuthenticationFailure) {
            viewState.setJsFunctionForCheckAuthentication("")
        }

    }

    fun onUserAuthenticatedInWebView() {
        navigateToServerAuthenticationScreen.invoke()
    }

    fun back() {
        localRouter.exit()
    }

    fun resetAuthentication() {

        if (isConstantsLoaded) {
            pageProgress = 0
            viewState.resetWebView()
        }

        viewState.setDoneButtonVisibility(false)
        viewState.setResetButtonVisibility(false)
        viewState.setMessageScreenState()
        viewState.setLoadingScreenMessage()
        viewState.setPageURL(SERVER_URL)

        // After a 100 ms delay, login runs on the main thread, so the loading message and
        // placeholder URL set above are shown first. The subscription is passed to bindDisposable.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { login() }
                .let { bindDisposable(it) }

    }

    private fun login() {
        // startWebViewLogin configures the web view and runs only if loadLoginProperties loaded the
        // properties and the response was ok.
        loadLoginProperties(::startWebViewLogin)
    }

    private fun loadLoginProperties(onSuccess: () -> Unit) {

        // doOnSubscribe puts the view into its loading state on every subscription, so first runs
        // and retries start from the same screen.
        loadClientAppPropertiesInteractor
                .load()
                .doOnSubscribe {
                    viewState.setMessageScreenState()
                    viewState.setLoadingScreenMessage()
                    viewState.setResetButtonVisibility(false)
                    viewState.setDoneButtonVisibility(false)
                    viewState.setPageURL(SERVER_URL)
                    viewState.setUpdateButtonVisibility(false)
                }.bindSubscribe({

                    // A response that arrives but is not ok stays on the message screen, shows the
                    // unknown error and offers only the reset button, while the update button
                    // stays hidden.
                    if (it.isOk()) {

                        isConstantsLoaded = true
                        pageMaxProgress = appProperties.web_view_accepted_progress

                        viewState.setAcceptedPageProgress(this.appProperties.web_view_accepted_progress)
                        viewState.setDoneButtonVisibility(true)
                        viewState.setUpdateButtonVisibility(false)

                        // When previousAuthenticationFailure is set, the loaded check script is
                        // replaced with an empty string instead of the one from the properties.
                        if (previousAuthenticationFailure) {
                            viewState.setJsFunctionForCheckAuthentication("")
                        } else {
                            viewState.setJsFunctionForCheckAuthentication(this.appProperties.web_view_authentication_js_check_script)
                        }

                        onSuccess.invoke()

                    } else {
                        viewState.setResetButtonVisibility(true)
                        viewState.setUnknownErrorScreenMessage()
                    }

                }, {
                    // IOException shows the connection error and any other error shows the unknown
                    // error. Both paths hide Done and show the reset and update buttons.
                    AppLogs.e(TAG, "Ошибка загрузки констант с сервера!", it)
                    if (it is IOException) {
                        viewState.setConnectionErrorScreenMessage()
                    } else {
                        viewState.setUnknownErrorScreenMessage()
                    }
                    viewState.setMessageScreenState()
                    viewState.setDoneButtonVisibility(false)
                    viewState.setResetButtonVisibility(true)
                    viewState.setUpdateButtonVisibility(true)
                })
    }

    /**
     * The view is configured with the user agent, the start and finish links and the removable
     * elements before loadStartUrl, and only then does the screen switch from messages to the web
     * view.
     */
    private fun startWebViewLogin() {
        viewState.setWebViewUserAgent(this.appProperties.web_view_authentication_user_agent)
        viewState.setWebViewStartUrl(this.appProperties.web_view_authentication_link_start)
        viewState.setWebViewFinish(this.appProperties.web_view_authentication_link_finish)
        viewState.setRemovableHtmlElements(this.appProperties.removable_html_elements)
        viewState.setDoneButtonVisibility(true)
        viewState.setResetButtonVisibility(true)
        viewState.loadStartUrl()
        viewState.setWebViewScreenState()
    }

    fun onPageUrlChanged(url: String?) {
        // A null URL is shown as about:blank.
        viewState.setPageURL(url ?: "about:blank")
    }

    fun onPageProgressChanged(progress: Int) {
        pageProgress = progress
        viewState.setPageProgress(progress)
    }

    fun showHelp() {
    }

}
