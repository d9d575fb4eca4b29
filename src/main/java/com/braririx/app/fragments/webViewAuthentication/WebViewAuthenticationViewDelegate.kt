package com.braririx.app.fragments.webViewAuthentication

import android.animation.Animator
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import com.dorteza.android.ContextProvider
import com.dorteza.android.common.fragmetns.ObservingFragment
import com.dorteza.android.extentions.getMessageTextView
import com.dorteza.android.extentions.getNegativeButton
import com.dorteza.android.extentions.getPositiveButton
import com.dorteza.android.extentions.getTitleTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.activityLayoutInflater
import com.torbelia.browserview.BrowserView
import com.torbelia.smartmenudrawer.utils.find
import com.braririx.app.AppThemeProvider
import com.braririx.app.DP
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.activities.authentication.SideTrackedUrls
import com.braririx.app.base.BaseFragment
import com.braririx.app._16dp
import com.braririx.app._48dp
import com.braririx.app._48dpf
import com.braririx.app.BLACK_ALPHA_030
import com.braririx.app.implementation
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.KeyboardObserver
import com.braririx.app.utils.of255
import com.braririx.app.utils.rx.STUB_2
import com.braririx.app.utils.rx.combineLatestAND
import com.braririx.app.utils.setBackgroundCompat
import com.braririx.app.utils.visible
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen delegate for web-view sign-in. T must be both a BaseFragment and a
 * WebViewAuthenticationTarget, and kettleMode decides whether the complete button asks for
 * confirmation first.
 */
abstract class WebViewAuthenticationViewDelegate<out T>(private val fragment: T,
                                                        private val kettleMode: Boolean):
        WebViewAuthenticationView, MainCoroutineScope by implementation(TAG)
        where T: BaseFragment, T: WebViewAuthenticationTarget {

    companion object {
        private const val COMPLETE_BUTTON_ANIMATION_DURATION = 400L

        private const val TAG = "WebViewDelegate"
    }

    private val disposables = CompositeDisposable()
    /**
     * The fragment must also be an ObservingFragment, or this cast throws on construction.
     */
    private val keyboardObserver = KeyboardObserver(fragment as ObservingFragment)
    /**
     * Starts false, so until setWebViewScreenState the combined state is false whatever the
     * keyboard does.
     */
    private val webViewShowedStream = BehaviorRelay.createDefault(false)
    private var started = false



    private lateinit var messageTextView: TextView
    private lateinit var updateButtonVisibility: AppCompatButton


    init {
        // The complete button is hidden only while the web view is shown and the keyboard is open;
        // any other combination shows it.
        bindSubscribe(webViewShowedStream.combineLatestAND(keyboardObserver.observeState().map { it == KeyboardObserver.State.OPENED }), this::setKeyboardState)
    }

    /**
     * Fades in over 400 ms. The button becomes clickable and enabled only when the fade ends; a
     * cancelled fade leaves the flags unchanged.
     */
    private val showCompleteButtonRunnable = Runnable {
        completeButton.animate().alpha(1F)
                .setDuration(COMPLETE_BUTTON_ANIMATION_DURATION)
                .setInterpolator(LinearInterpolator())
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        completeButton.isClickable = true
                        completeButton.isFocusable = true
                        completeButton.isEnabled = true
                        completeButton.alpha = 1F
                        completeButton.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                .start()
    }

    /**
     * Fades out over 400 ms. At the end the button is disabled and GONE, so it no longer takes
     * touches or space.
     */
    private val hideCompleteButtonRunnable = Runnable {
        completeButton.animate().alpha(0F)
                .setDuration(COMPLETE_BUTTON_ANIMATION_DURATION)
                .setInterpolator(LinearInterpolator())
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        completeButton.isClickable = false
                        completeButton.isFocusable = false
                        completeButton.isEnabled = false
                        completeButton.alpha = 0F
                        completeButton.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                .start()
    }


    private fun getPreviousAuthenticationStatusFailed(): Boolean {
        if (fragment.arguments == null) {
            return false
        }
        return with(fragment.arguments!!) {
            if (containsKey("previous_authentication_status_failed")) {
                try {
                    getBoolean("previous_authentication_status_failed")
                } catch (t: Throwable) {
                    false
                }
            } else {
                false
            }
        }
    }


    abstract fun onUserAuthenticatedInWebView()

    abstract fun resetAuthentication()

    private lateinit var _webView: WebView

    override val webView: WebView
        get() = _webView

    abstract fun onPageProgressChanged(progress: Int)

    override fun createView(): View {
        return fragment.activityLayoutInflater.inflate(R.layout.frag_web_view_auth, null).also { fragmentView ->
            browserView = fragmentView.find<BrowserView>(R.id.browserView)
            browserView.setNavigationButtonsVisibility(View.GONE)
            browserView.setPageProgressBackgroundColor(Res.color(R.color.primary))
            browserView.setPageProgressColor(AppThemeProvider.dark.colors.accent)
            browserView.toolbar.setURLTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            browserView.toolbar.backgroundColor = Res.color(R.color.primary_dark)
            // Progress is not taken from the page. It comes from setPageProgress and is forwarded
            // to onPageProgressChanged.
            browserView.detectPageProgressAutomatically = false
            browserView.setPageProgressObservable { onPageProgressChanged(it) }
            browserView.withWebView {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                }
                android.webkit.CookieManager.getInstance()
                android.webkit.CookieManager.setAcceptFileSchemeCookies(true)
                android.webkit.CookieSyncManager.getInstance()
                // Page text renders at 94% of its normal size.
                settings.textZoom = 94
                settings.useWideViewPort = false
                settings.loadWithOverviewMode = true
                settings.setSupportMultipleWindows(true)
                settings.setSupportZoom(true)
                settings.setGeolocationEnabled(true)
                settings.domStorageEnabled = true
                settings.javaScriptEnabled = false
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                // The webView getter throws until createView has run this block.
                _webView = this
            }
            browserView.setWebViewStub {
                // Stub shown instead of the page: a status message plus a repeat button that calls
                // resetAuthentication.
                android.widget.LinearLayout(fragment.activity!!).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setPadding(_16dp, _16dp, _16dp, _16dp)
                    layoutParams = android.widget.FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    }
                    gravity = Gravity.CENTER
                    messageTextView = TextView(fragment.activity).apply {
                        setTextColor(ColorUtils.setAlphaComponent(Res.color(R.color.primary), of255(0.8F)))
                        // 300 dp in pixels, e.g. 600 px at density 2.0.
                        maxWidth = (300 * ContextProvider.context.resources.displayMetrics.density).toInt()
                        setPadding(
                                (16 * ContextProvider.context.resources.displayMetrics.density).toInt(),
                                0,
                                (16 * ContextProvider.context.resources.displayMetrics.density).toInt(),
                                0)
                        textSize = 16F
                        gravity = Gravity.CENTER
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                        layoutParams = android.widget.FrameLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                        }
                    }
                    addView(messageTextView)
                    updateButtonVisibility = AppCompatButton(fragment.activity).apply {
                        setText(R.string.frg_web_view_auth_btn_repeat)
                        setTextColor(Color.BLACK)
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                        textSize = 16F
                        gravity = Gravity.CENTER
                        setPadding(_16dp, 0, _16dp, 0)
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                                _48dp).apply {
                            topMargin = _16dp
                            bottomMargin = _16dp
                            gravity = Gravity.CENTER
                        }
                        setBackgroundCompat(DrawableFactory.buttonBackground(Color.WHITE, BLACK_ALPHA_030, _48dpf))
                        setOnClickListener {
                            resetAuthentication()
                        }
                    }
                    addView(updateButtonVisibility)
                }
            }
            browserView.setUrlProxy(object: BrowserView.UrlProxy {
                var previousJob: Job? = null
                val delegate = browserView.DefaultUrlProxy()
                override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                    return delegate.shouldOverrideUrlLoading(webView, request)
                }

                override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                    return delegate.shouldOverrideUrlLoading(webView, url)
                }

                override fun onPageStarted(webView: WebView, url: String?) {
                    // Both started and finished URLs are recorded, so a page usually appears
                    // twice; null URLs are skipped.
                    if (url != null) {
                        SideTrackedUrls.append(url)
                    }
                    delegate.onPageStarted(webView, url)
                    // Removal loops for the previous page are cancelled so they stop retrying
                    // against the new page.
                    previousJob?.cancel()
                    previousJob = null
                    if (url != null) {
                        // A null list means no element removal. Each entry applies when the page
                        // URL contains its base URL.
                        fragment.removableHtmlElementsList?.forEach { (baseUrl, elementClass) ->
                            if (url.contains(baseUrl)) {
                                // One Job is shared by all matching entries, so a single cancel on
                                // the next page start stops them all.
                                if (previousJob == null) {
                                    previousJob = Job()
                                }
                                launch(coroutineContext + previousJob!!) {
                                    var done = false
                                    var count = 0
                                    // Backoff between removal attempts: 160, 320, 640 and 1280 ms,
                                    // then +1600 each pass (2880, 4480, …). Over the 20-attempt
                                    // cap the waits add up to about 240 s.
                                    var performDelay = 160L
                                    do {
                                        delay(performDelay)
                                        if (performDelay < 1000) {
                                            performDelay *= 2
                                        } else {
                                            performDelay += 1600
                                        }
                                        browserView.withWebView {
                                            // The callback runs later on the UI thread, so a
                                            // "true" result may only be seen after the next pass
                                            // has already started. The result arrives as a JSON
                                            // value, so a JS boolean true reads as the string
                                            // "true". The class name goes into a single-quoted JS
                                            // literal, so it must not contain a quote. The loop
                                            // always removes elements[0] because
                                            // getElementsByClassName is live and shrinks as nodes
                                            // are removed.
                                            evaluateJavascript("""
                                                |(function(){
                                                |${StringBuilder().apply {
                                                    appendln("function removeElementsByClass(className) {")
                                                    appendln("    var found = false;")
                                                    appendln("    var elements = document.getElementsByClassName(className);")
                                                    appendln("    while(elements.length > 0){")
                                                    appendln("        found = true;")
                                                    appendln("        elements[0].parentNode.removeChild(elements[0]);")
                                                    appendln("    }")
                                                    appendln("    return found;")
                                                    appendln("}")
                                                    appendln()
                                                    appendln("try {")
                                                    appendln("    return removeElementsByClass('$elementClass');")
                                                    appendln("} catch (err) {")
                                                    appendln("    // pass")
                                                    appendln("}")
                                                    appendln()
                                                    append("return false")
                                                }}
                                                |})();""".trimMargin()) { result ->
                                                if (result == "true") {
                                                    done = true
                                                }
                                            }
                                        }
                                        // Every pass counts, successful or not, so the loop never
                                        // runs more than 20 times per matching entry.
                                        count++
                                    } while (!done && count < 20)
                                }
                            }
                        }
                    }
                }

                override fun onPageFinished(webView: WebView, url: String?) {
                    if (url != null) {
                        SideTrackedUrls.append(url)
                    }
                    delegate.onPageFinished(webView, url)
                }

                override fun onBack(url: String) {
                    delegate.onBack(url)
                }

                override fun onNext(url: String) {
                    delegate.onNext(url)
                }

            })




            fragmentView.find<Toolbar>(R.id.toolbar).apply {
                setTitle(R.string.frg_web_view_auth_title)
                setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp)
                setNavigationOnClickListener {
                    fragment.activity!!.onBackPressed()
                }
                // Kept for setResetButtonVisibility, which throws if called before createView.
                this@WebViewAuthenticationViewDelegate.toolbar = this
                inflateMenu(R.menu.web_view_auth)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.reset -> {
                            resetAuthentication()
                        }
                        R.id.help -> {
                            showHelp()
                        }
                        else -> {
                            // The menu must hold only reset and help items; any other id throws.
                            throw NotImplementedError(item.toString())
                        }
                    }
                    true
                }
            }
            completeButton = fragmentView.find(R.id.complete_button)
            completeButton.setOnClickListener {
                // In kettle mode the user confirms first. Cancel only closes the dialog.
                if (kettleMode) {
                    AlertDialog.Builder(fragment.activity!!)
                            .setTitle(R.string.frg_web_view_auth_dlg_complete_title)
                            .setMessage(R.string.frg_web_view_auth_dlg_complete_message)
                            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                                onUserAuthenticatedInWebView()
                            }
                            .setNegativeButton(R.string.dialog_cancel) { _, _ -> }.show()
                            .apply {
                                // Each getter may return null, and the typeface is applied only to
                                // views found. This runs after show() so the dialog views exist.
                                getTitleTextView()?.apply {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                                }
                                getMessageTextView()?.apply {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                                }
                                getNegativeButton()?.apply {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                                }
                                getPositiveButton()?.apply {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                                }
                            }
                } else {
                    onUserAuthenticatedInWebView()
                }
            }
        }
    }

    /**
     * Codes 0, 1 and 2 pick a message. Any other value leaves the current text unchanged.
     */
    override fun setMessage(msg: Int) {
        when(msg) {
            0 -> {
                messageTextView.setText(R.string.frg_web_view_auth_msg_load_constants)
            }
            1 -> {
                messageTextView.setText(R.string.frg_web_view_auth_msg_load_constants_error)
            }
            2 -> {
                messageTextView.setText(R.string.msg_something_went_wrong)
            }
            else -> {

            }
        }
    }

    override fun setMessageScreenState() {
        browserView.showWebViewStub()
        browserView.toolbar.setPageControlsEnabled(false)
        // Reports false, so the complete button fades in 500 ms later whatever the keyboard state.
        webViewShowedStream.accept(false)
    }

    override fun setWebViewScreenState() {
        browserView.showWebView()
        browserView.toolbar.setPageControlsEnabled(true)
        webViewShowedStream.accept(true)
    }

    // region view
    private lateinit var toolbar: Toolbar
    private lateinit var browserView: BrowserView
    /**
     * Disables the reset group rather than hiding it, so the items stay in the menu.
     */
    override fun setResetButtonVisibility(isVisible: Boolean) {
        toolbar.menu.setGroupEnabled(R.id.group_reset, isVisible)
    }

    override fun resetWebView() {
        browserView.reset()
        browserView.withWebView {
            // pauseTimers and resumeTimers act on all WebViews in the process, not only this one.
            // JavaScript ends enabled, as in createView.
            pauseTimers()
            settings.javaScriptEnabled = false
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            resumeTimers()
        }
    }

    override fun loadStartUrl() {
        // setWebViewStartURL must have been called first, otherwise this throws
        // IllegalStateException.
        browserView.loadURL(fragment.startURL ?: throw IllegalStateException("startForAuthentication url null!"))
    }

    /**
     * Pending fades are dropped first so a queued one cannot act after this call. Visibility here
     * is by height (0 or 48 dp), separate from the alpha fade.
     */
    override fun setDoneButtonVisibility(isVisible: Boolean) {
        fragment.localHandler.removeCallbacks(hideCompleteButtonRunnable)
        fragment.localHandler.removeCallbacks(showCompleteButtonRunnable)
        if (isVisible) {
            completeButton.layoutParams.height = DP.get(48)
        } else {
            completeButton.layoutParams.height = 0
        }
        completeButton.invalidate()
    }

    private lateinit var completeButton: View
    // endregion view


    override fun setWebViewStartURL(url: String) {
        fragment.startURL = url
    }

    override fun setWebViewFinishURL(url: String) {
        fragment.finishURL = url

    }

    override fun setPageProgress(progress: Int) {
        browserView.setPageProgress(progress)
    }

    override fun setPageURL(url: String) {
        browserView.toolbar.setURL(url)
    }

    override fun setWebViewUserAgent(userAgent: String) {
        browserView.withWebView {
            // Empty or blank values keep the current user agent.
            if (userAgent.isNotEmpty() && !userAgent.isBlank()) {
                settings.userAgentString = userAgent
            }
        }
    }

    /**
     * Both runnables are removed before posting, so only the latest state is pending. Toggles
     * within 500 ms end in a single fade.
     */
    private fun setKeyboardState(isKeyboardShowed: Boolean) {
        if (isKeyboardShowed) {
            fragment.localHandler.removeCallbacks(hideCompleteButtonRunnable)
            fragment.localHandler.removeCallbacks(showCompleteButtonRunnable)
            fragment.localHandler.postDelayed(hideCompleteButtonRunnable, 500L)
        } else {
            fragment.localHandler.removeCallbacks(showCompleteButtonRunnable)
            fragment.localHandler.removeCallbacks(hideCompleteButtonRunnable)
            fragment.localHandler.postDelayed(showCompleteButtonRunnable, 500L)
        }
    }

    override fun setUpdateButtonVisibility(visible: Boolean) {
        updateButtonVisibility.visible(visible)
    }


    private fun showHelp() {
        val activity = fragment.activity!!
        AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_authentication_help_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.dlg_authentication_help_message)))
                .setPositiveButton(R.string.ok, STUB_2)
                .show()
                .apply {
                    getTitleTextView()?.apply {
                        textSize = 18F
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", this)
                    }
                    getMessageTextView()?.apply {
                        textSize = 14F
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                    }
                    getPositiveButton()?.apply {
                        textSize = 16F
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", this)
                    }
                }
    }

    /**
     * Dropping pending fades keeps them from touching views after destruction. Clearing
     * disposables ends the keyboard subscription made in init.
     */
    fun onDestroy() {
        cancelJobs()
        disposables.clear()
        fragment.localHandler.removeCallbacks(showCompleteButtonRunnable)
        fragment.localHandler.removeCallbacks(hideCompleteButtonRunnable)
    }

    /**
     * Returns false, so the back press is never consumed here.
     */
    override fun onBackPressed() = false

    private fun <T> bindSubscribe(observable: Observable<T>, onItem: (T) -> Unit) {
        disposables.add(observable.subscribe { onItem(it) })
    }

}
