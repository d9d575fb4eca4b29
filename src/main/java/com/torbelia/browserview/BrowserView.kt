/*
 * Wraps a WebView with a toolbar and a stub layout. The toolbar shows the current URL in colors,
 * back and forward arrows, a refresh button and a progress bar, and the stub layout can replace
 * the page. Page events come from the WebViewClient and WebChromeClient built in init. They go to
 * the UrlProxy, whose default implementation pushes each URL into the Toolbar for coloring, and to
 * checkPageControlsState, which enables or disables the arrows from the WebView history. Every
 * view is found by id in the inflated layout, so inflation must happen before the Toolbar is
 * built. A history entry loading about:blank acts as a boundary: meeting one clears the history,
 * so back navigation stops there.
 */
package com.torbelia.browserview

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/**
 * The JvmOverloads constructor lets this FrameLayout be created from code or inflated from XML
 * with attrs and a default style attribute.
 */
class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * loadURL checks for this substring to decide whether to wipe the history after a load.
         */
        const val ABOUT_BLANK = "about:blank"

        private const val TAG = "BrowserView"
    }

    /**
     * Invoked with every progress value the chrome client reports, after the built-in bar has been
     * updated (when automatic detection is on).
     */
    var pageProgressObservable: ((progress: Int) -> Unit)? = null
    var pageUpdateProxy: ((webView: WebView) -> Boolean)? = null

    /**
     * When true, the chrome client writes each progress value into the PageProgressView. Set it to
     * false to drive the bar yourself through setPageProgress.
     */
    var detectPageProgressAutomatically: Boolean = true
    /**
     * Setting this to null makes URL loading fall back to the WebViewClient defaults and drops the
     * onBack, onPageStarted and onPageFinished callbacks.
     */
    var urlProxy: UrlProxy? = DefaultUrlProxy()

    var style: ColorStyle = DEFAULT_COLOR_STYLE

    /**
     * Assigned in init right after inflation, because the Toolbar constructor looks up buttons in
     * the inflated hierarchy.
     */
    val toolbar: Toolbar

    init {
        // Adds the view_browser layout as children of this frame; every findViewById in this class
        // depends on it.
        inflate(context, R.layout.view_browser, this)
        toolbar = Toolbar(this)

        // Styling && Listener setup
        run {
            // White rounded background for the URL text; the 2 dp corner radius is converted to
            // pixels by Float.d2p.
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            drawable.cornerRadius = 2f.d2p(context)
            findViewById<TextView>(R.id.url_text_view)
                .setBackgroundDrawable(drawable)

            // Goes forward only when the WebView allows it. Otherwise the enabled arrow was stale,
            // so both arrows are recomputed instead of navigating.
            findViewById<ImageButton>(R.id.next_page_image_button).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    if (findViewById<WebView>(R.id.web_view).canGoForward()) {
                        findViewById<WebView>(R.id.web_view).goForward()
                    } else {
                        checkPageControlsState()
                    }
                }
            })

            findViewById<ImageButton>(R.id.previous_page_image_button).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val webView = findViewById<WebView>(R.id.web_view)
                    // This check can clear the history when an adjacent entry is about:blank; in
                    // that case it returns false and only the arrow state is refreshed.
                    if (webView.canGoBackExcludeAboutBlank()) {
                        findViewById<WebView>(R.id.web_view).goBack()
                        // The copy taken right after goBack is read for its current item's
                        // original URL, which goes to onBack. The non-null assertion assumes the
                        // list has a current entry.
                        val webBackForwardList: WebBackForwardList =
                            findViewById<WebView>(R.id.web_view).copyBackForwardList()
                        urlProxy?.onBack(webBackForwardList.currentItem!!.originalUrl)
                    } else {
                        checkPageControlsState()
                    }
                }
            })
            val refreshImageButton = findViewById<ImageButton>(R.id.refresh_image_button)
            val refreshDrawable = resources.getDrawable(R.mipmap.ic_refresh_black_24dp).let { DrawableCompat.wrap(it) }
            // The refresh icon is tinted from the global DEFAULT_COLOR_STYLE at half alpha. 255 *
            // 0.5 is 127.5, truncated to 127, so with DARK the icon is black at alpha 127.
            when (DEFAULT_COLOR_STYLE) {
                ColorStyle.LIGHT -> DrawableCompat.setTint(
                    refreshDrawable,
                    ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.5).toInt())
                )
                ColorStyle.DARK -> DrawableCompat.setTint(
                    refreshDrawable,
                    ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.5).toInt())
                )
                else -> throw NotImplementedError()
            }
            refreshImageButton.setImageDrawable(refreshDrawable)

            // Reloads, then disables the button during a 300 ms linear 360 degree spin, so taps
            // during the spin do not start further reloads.
            findViewById<ImageButton>(R.id.refresh_image_button).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val webView = findViewById<WebView>(R.id.web_view)
                    webView.reload()
                    val view = v!!
                    view.isEnabled = false
                    // Stops any earlier animation so two spins never overlap on the same view.
                    view.animation?.cancel()
                    view.clearAnimation()
                    view.animate()
                        .rotation(360f)
                        .setDuration(300L)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            // animate().rotation is absolute, so the view is set back to 0.
                            // Otherwise the next rotation(360f) would start at 360 and not move.
                            // The button is re-enabled here too.
                            override fun onAnimationEnd(animation: Animator?) {
                                view.rotation = 0f
                                view.isEnabled = true
                            }

                            // A cancelled spin restores the same state, so the button is never
                            // left disabled or tilted.
                            override fun onAnimationCancel(animation: Animator?) {
                                view.rotation = 0f
                                view.isEnabled = true
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }
                        })
                        .start()

                }
            })
        }

        // WebView config
        run {
            // Order is settings, then clients, then the initial arrow state. With an empty history
            // both canGoBack and canGoForward are false, so both arrows start disabled.
            configureWebView()
            findViewById<WebView>(R.id.web_view).webViewClient = createWebViewClient()
            findViewById<WebView>(R.id.web_view).webChromeClient = createWebChromeClient()

            checkPageControlsState()

        }
    }

    /**
     * Recomputes both arrows from the WebView history; Toolbar also forces them off while
     * pageControlsEnabled is false. Runs on page start, page finish, some progress values and from
     * the arrow clicks.
     */
    private fun checkPageControlsState() {
        toolbar.setEnabledBackwardControl(findViewById<WebView>(R.id.web_view).canGoBackExcludeAboutBlank())
        toolbar.setEnabledForwardControl(findViewById<WebView>(R.id.web_view).canGoForward())
    }


    private fun WebView.canGoBackExcludeAboutBlank(): Boolean {
        return if (!this.canGoBack()) false else {
            val webBackForwardList: WebBackForwardList =
                this.copyBackForwardList()
            if (webBackForwardList.isNotEmpty) {
                val previousItem = webBackForwardList.previous
                if (previousItem != null) {
                    if (previousItem.originalUrl.contains("about:blank") || previousItem.originalUrl == "about:blank") {
                        this.clearHistory()
                        return false
                    }
                }
                val webHistoryItem = webBackForwardList.currentItem
                if (webHistoryItem != null) {
                    if (webHistoryItem.originalUrl.contains("about:blank") || webHistoryItem.originalUrl == "about:blank") {
                        this.clearHistory()
                        return false
                    }
                }
            }
            true
        }
    }

    /**
     * When urlProxy is set it decides every URL load; a false result lets the WebView load the URL
     * itself.
     */
    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return if (urlProxy != null) {
                    urlProxy!!.shouldOverrideUrlLoading(view, request)
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            /**
             * The String overload is the one older WebView versions call; it routes through
             * urlProxy the same way as the request overload.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {
                return if (urlProxy != null) {
                    urlProxy!!.shouldOverrideUrlLoading(view, url)
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }

            }

            /**
             * History changes around page start and finish, so the arrows are refreshed there
             * before the proxy sees the event.
             */
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                checkPageControlsState()
                urlProxy?.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                checkPageControlsState()
                urlProxy?.onPageStarted(view, url)
            }
        }
    }

    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            /**
             * Arrow state is recomputed only for progress below 30 or above 60. For example, 45
             * skips the recomputation and 80 runs it. The bar and the observable receive every
             * value.
             */
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress < 30 || newProgress > 60) {
                    checkPageControlsState()
                }
                if (detectPageProgressAutomatically) {
                    setPageProgress(newProgress)

                }
                pageProgressObservable?.invoke(newProgress)
            }
        }
    }

    private fun configureWebView() {
        // A transparent background lets whatever is behind the WebView show where the page paints
        // nothing.
        findViewById<WebView>(R.id.web_view).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<WebView>(R.id.web_view).settings.apply {
            // JavaScript settings here are turned off and back on by resetURL, which always leaves
            // both true afterwards.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setSaveFormData(true)
            setSavePassword(false)
            // Every load goes to the network instead of using the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // These file URL access flags exist from API 16. Both are set false, so pages loaded
            // from file URLs cannot reach other files or origins through script.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                allowFileAccessFromFileURLs = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                allowUniversalAccessFromFileURLs = false
            }
        }
    }

    /**
     * Runs block with the WebView as receiver and returns this, so configuration calls can be
     * chained.
     */
    fun withWebView(block: WebView.() -> Unit): BrowserView {
        return apply {
            block(findViewById(R.id.web_view))
        }
    }

    /**
     * Exactly one of the WebView and the stub layout is visible after this call or
     * showWebViewStub.
     */
    fun showWebView() {
        findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.web_view_stub_layout).visibility = View.GONE
    }

    fun showWebViewStub() {
        findViewById<WebView>(R.id.web_view).visibility = View.GONE
        findViewById<FrameLayout>(R.id.web_view_stub_layout).visibility = View.VISIBLE
    }

    /**
     * Each overload replaces any earlier stub content; the stub is seen only after
     * showWebViewStub.
     */
    fun setWebViewStub(view: View) {
        findViewById<FrameLayout>(R.id.web_view_stub_layout).removeAllViews()
        findViewById<FrameLayout>(R.id.web_view_stub_layout).addView(view)
    }

    fun setWebViewStub(view: View, params: LayoutParams) {
        findViewById<FrameLayout>(R.id.web_view_stub_layout).removeAllViews()
        findViewById<FrameLayout>(R.id.web_view_stub_layout).addView(view, params)
    }

    /**
     * The provider is invoked once, right away, and its view is added with default layout params.
     */
    fun setWebViewStub(provider: () -> View) {
        findViewById<FrameLayout>(R.id.web_view_stub_layout).removeAllViews()
        findViewById<FrameLayout>(R.id.web_view_stub_layout).addView(provider())
    }

    fun setWebViewStub(params: LayoutParams, provider: () -> View) {
        findViewById<FrameLayout>(R.id.web_view_stub_layout).removeAllViews()
        findViewById<FrameLayout>(R.id.web_view_stub_layout).addView(provider(), params)
    }

    /**
     * Clear cookies, url history and webView cache
     */
    fun reset() {
        // Cookies are cleared before the URL state; the two steps are independent.
        resetCookie()
        resetURL()
    }

    /**
     * While detectPageProgressAutomatically is true, the next progress report overwrites a value
     * set here.
     */
    fun setPageProgress(progress: Int) {
        findViewById<PageProgressView>(R.id.page_progress_view).progress = progress
    }

    fun setPageProgressColor(color: Int) {
        findViewById<PageProgressView>(R.id.page_progress_view).color = color
    }

    fun setPageProgressBackgroundColor(color: Int) {
        findViewById<PageProgressView>(R.id.page_progress_view).setBackgroundColor(color)
    }

    /**
     * Loads about:blank, then clears history, cache including disk files, focus, find matches and
     * SSL choices. Timers are paused and JavaScript is disabled during the clearing, and both are
     * turned back on at the end. pauseTimers and resumeTimers act on all WebViews in the process.
     */
    fun resetURL() {
        findViewById<WebView>(R.id.web_view).loadUrl("about:blank")
        findViewById<WebView>(R.id.web_view).clearHistory()
        findViewById<WebView>(R.id.web_view).pauseTimers()
        findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = false
        findViewById<WebView>(R.id.web_view).settings.javaScriptCanOpenWindowsAutomatically = false
        findViewById<WebView>(R.id.web_view).clearCache(true)
        findViewById<WebView>(R.id.web_view).clearFocus()
        findViewById<WebView>(R.id.web_view).clearHistory()
        findViewById<WebView>(R.id.web_view).clearMatches()
        findViewById<WebView>(R.id.web_view).clearSslPreferences()
        findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_view).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.web_view).resumeTimers()
    }

    /**
     * Removes all cookies with the API matching the OS level, then session cookies, then syncs
     * through CookieSyncManager.
     */
    fun resetCookie() {

        CookieManager.getInstance().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Passing null means no callback is wanted when the asynchronous removal finishes.
                removeAllCookies(null)
            } else {
                @Suppress("DEPRECATION")
                removeAllCookie()
            }
            removeSessionCookie()
        }
        CookieSyncManager.getInstance().sync()
    }

    fun loadURL(url: String) {
        findViewById<WebView>(R.id.web_view).loadUrl(url)
        // Any URL containing about:blank also wipes the history, so back navigation cannot return
        // to pages loaded before it.
        if (url.contains(ABOUT_BLANK)) {
            findViewById<WebView>(R.id.web_view).clearHistory()
        }
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides both arrows with GONE. The URL text
     * is re-anchored: left of the back button when the arrows show, aligned to the parent's right
     * edge when they are hidden. An addRule with anchor 0 removes that rule.
     */
    fun setNavigationButtonsVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            findViewById<ImageButton>(R.id.next_page_image_button).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.previous_page_image_button).visibility = View.VISIBLE
            val layoutParams = findViewById<TextView>(R.id.url_text_view).layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.previous_page_image_button)
            findViewById<TextView>(R.id.url_text_view).layoutParams = layoutParams
        } else {
            findViewById<ImageButton>(R.id.next_page_image_button).visibility = View.GONE
            findViewById<ImageButton>(R.id.previous_page_image_button).visibility = View.GONE

            val layoutParams = findViewById<TextView>(R.id.url_text_view).layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0)
            findViewById<TextView>(R.id.url_text_view).layoutParams = layoutParams
        }
    }

    /**
     * Hooks for URL events. Both shouldOverrideUrlLoading methods return true to stop the WebView
     * from loading the URL. onBack receives the original URL of the entry reached by the back
     * arrow.
     */
    interface UrlProxy {
        fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean

        fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean

        fun onBack(url: String)

        fun onNext(url: String)

        fun onPageStarted(webView: WebView, url: String?)

        fun onPageFinished(webView: WebView, url: String?)
    }

    /**
     * An inner class, so it can reach the outer toolbar. It shows each URL it is given and never
     * blocks a load. It is open, so a subclass can change some callbacks and keep the others.
     */
    open inner class DefaultUrlProxy : UrlProxy {

        override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
            url?.let {
                toolbar.setURL(it)
            }
            return false
        }

        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
            toolbar.setURL(request.url.toString())
            return false
        }

        override fun onBack(url: String) {
            toolbar.setURL(url)
        }

        override fun onNext(url: String) {
            toolbar.setURL(url)
        }

        override fun onPageStarted(webView: WebView, url: String?) {
            toolbar.setURL(url)
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            toolbar.setURL(url)
        }
    }

    /**
     * Drives the owning BrowserView's toolbar views by id, so the layout must already be inflated
     * when it is constructed. Holds the current URL and the three colors used to paint it.
     */
    class Toolbar(private val browserView: BrowserView) {

        private val context = browserView.context

        /**
         * The initial GRAY is only stored; the view's background changes only when this property
         * is assigned.
         */
        var backgroundColor: Int = Color.GRAY
            set(value) {
                field = value
                browserView.findViewById<RelativeLayout>(R.id.toolbar_relative_layout)
                    .setBackgroundColor(value)
            }

        /**
         * The drawables are wrapped so DrawableCompat tints can be applied to them on every API
         * level.
         */
        private val nextPageButtonDrawable = context.resources.getDrawable(R.mipmap.ic_keyboard_arrow_right_black_24dp).let { DrawableCompat.wrap(it) }
        private val previousPageButtonDrawable =
            context.resources.getDrawable(R.mipmap.ic_keyboard_arrow_left_black_24dp).let { DrawableCompat.wrap(it) }

        /**
         * Property initializers run in declaration order, so the wrapped drawables exist before
         * the buttons take them.
         */
        private val nextPageImageButton = browserView.findViewById<ImageButton>(R.id.next_page_image_button)
            .also {
                it.isEnabled = true
                it.setImageDrawable(nextPageButtonDrawable)
            }
        private val previousPageImageButton = browserView.findViewById<ImageButton>(R.id.previous_page_image_button)
            .also {
                it.isEnabled = true
                it.setImageDrawable(previousPageButtonDrawable)
            }

        private var url: String? = null
        /**
         * A null URL shows about:blank as plain text. Otherwise colorize builds the spans and also
         * sets or removes the lock icon.
         */
        private fun updateURL() {
            if (url == null) {
                browserView.findViewById<TextView>(R.id.url_text_view).text = "about:blank"
            } else {
                browserView.findViewById<TextView>(R.id.url_text_view).setText(url!!.colorize(), TextView.BufferType.SPANNABLE)
            }
        }

        /**
         * Each color setter repaints the stored URL at once, so a color change shows without a new
         * setURL.
         */
        var protocolColor: Int = getResColor(R.color.green_600)
            set(value) {
                field = value
                updateURL()
            }

        var domainColor: Int = Color.BLACK
            set(value) {
                field = value
                updateURL()
            }

        /**
         * 255 * 0.4 is 102, so the tail is black at alpha 102.
         */
        var tailColor: Int = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.4).toInt())
            set(value) {
                field = value
                updateURL()
            }

        /**
         * Retints both arrow drawables and ignores a value equal to the current one. It starts at
         * DEFAULT_COLOR_STYLE, matching the tints applied in init.
         */
        var style: ColorStyle = DEFAULT_COLOR_STYLE
            set(value) {
                if (value != field) {
                    field = value
                    when (value) {
                        ColorStyle.LIGHT -> {
                            DrawableCompat.setTint(nextPageButtonDrawable, Color.BLACK)
                            DrawableCompat.setTint(previousPageButtonDrawable, Color.BLACK)
                        }
                        ColorStyle.DARK -> {
                            DrawableCompat.setTint(nextPageButtonDrawable, Color.WHITE)
                            DrawableCompat.setTint(previousPageButtonDrawable, Color.WHITE)
                        }
                        else -> throw UnsupportedOperationException("$value")
                    }
                }
            }

        /**
         * With DEFAULT_COLOR_STYLE set to DARK, both arrows are tinted white.
         */
        init {
            when (DEFAULT_COLOR_STYLE) {
                ColorStyle.LIGHT -> DrawableCompat.setTint(nextPageButtonDrawable, Color.BLACK)
                ColorStyle.DARK -> DrawableCompat.setTint(nextPageButtonDrawable, Color.WHITE)
                else -> throw UnsupportedOperationException("$DEFAULT_COLOR_STYLE")
            }
            when (DEFAULT_COLOR_STYLE) {
                ColorStyle.LIGHT -> DrawableCompat.setTint(previousPageButtonDrawable, Color.BLACK)
                ColorStyle.DARK -> DrawableCompat.setTint(previousPageButtonDrawable, Color.WHITE)
                else -> throw UnsupportedOperationException("$DEFAULT_COLOR_STYLE")
            }
        }

        /**
         * While false, both arrows stay disabled whatever the history, and refresh is INVISIBLE
         * and disabled, so it keeps its space in the layout.
         */
        var pageControlsEnabled: Boolean = true
            set(value) {
                if (value != field) {
                    field = value
                    invalidatePageControlsState()
                }
            }

        /**
         * Runs after the pageControlsEnabled initializer, since initializers and init blocks run
         * in declaration order.
         */
        init {
            invalidatePageControlsState()
        }


        /**
         * Reads isEnabled back from the buttons and feeds it through the setters. After switching
         * controls off and on again, the arrows stay disabled until checkPageControlsState runs.
         */
        private fun invalidatePageControlsState() {
            setEnabledForwardControl(nextPageImageButton.isEnabled)
            setEnabledBackwardControl(previousPageImageButton.isEnabled)
            if (pageControlsEnabled) {
                browserView.findViewById<ImageButton>(R.id.refresh_image_button).visibility = View.VISIBLE
                browserView.findViewById<ImageButton>(R.id.refresh_image_button).also { it.isEnabled = true }
            } else {
                browserView.findViewById<ImageButton>(R.id.refresh_image_button).visibility = View.INVISIBLE
                browserView.findViewById<ImageButton>(R.id.refresh_image_button).also { it.isEnabled = false }
            }
        }

        /**
         * A disabled arrow is drawn at half opacity; an enabled one is fully opaque.
         */
        internal fun setEnabledForwardControl(enabled: Boolean) {
            if (enabled && pageControlsEnabled) {
                nextPageImageButton.isEnabled = true
                nextPageImageButton.alpha = 1.0f
            } else {
                nextPageImageButton.isEnabled = false
                nextPageImageButton.alpha = 0.5f
            }
        }

        internal fun setEnabledBackwardControl(enabled: Boolean) {
            if (enabled && pageControlsEnabled) {
                previousPageImageButton.isEnabled = true
                previousPageImageButton.alpha = 1.0f
            } else {
                previousPageImageButton.isEnabled = false
                previousPageImageButton.alpha = 0.5f
            }
        }

        fun setURL(url: String?) {
            this.url = url
            updateURL()
        }

        fun setURLTypeface(typeface: Typeface) {
            browserView.findViewById<TextView>(R.id.url_text_view).typeface = typeface
        }

        /**
         * An https prefix shows the lock icon tinted with protocolColor, and http removes it. Any
         * other scheme is painted entirely in tailColor and leaves the icon as it was.
         */
        private fun String.colorize(): Spannable {
            return if (this.startsWith("https://")) {
                updateHttpsIcon(true)
                this.convertForProtocol("https://")
            } else if (this.startsWith("http://")) {
                updateHttpsIcon(false)
                this.convertForProtocol("http://")
            } else {
                this.spannable().setColor(tailColor)
            }
        }

        private fun String.convertForProtocol(protocol: String): Spannable {
            return if (this.startsWith(protocol)) {
                if (this.length == protocol.length) {
                    return SpannableStringBuilder()
                        .append(protocol.spannable().setColor(protocolColor))
                        .append("about:blank".spannable().setColor(domainColor))
                } else {
                    // Kotlin's String replaceFirst treats the protocol literally, and the
                    // startsWith check ensures only the prefix is removed.
                    val domainAndTail = this.replaceFirst(protocol, "")
                    if (domainAndTail.contains("/")) {
                        val indexSlash = domainAndTail.indexOf("/")
                        if (indexSlash > 1 && indexSlash != domainAndTail.lastIndex) {
                            val domain = domainAndTail.substring(0, indexSlash)
                            val tail = domainAndTail.substring(domain.length, domainAndTail.length)
                            return SpannableStringBuilder()
                                .append(protocol.spannable().setColor(protocolColor))
                                .append(domain.spannable().setColor(domainColor))
                                .append(tail.spannable().setColor(tailColor))
                        } else {
                            if (indexSlash > 1 && indexSlash == domainAndTail.lastIndex) {
                                val domain = domainAndTail.substring(0, domainAndTail.length - 1)
                                return domain.spannable().setColor(domainColor)
                            } else {
                                return SpannableStringBuilder()
                                    .append(protocol.spannable().setColor(protocolColor))
                                    .append(domainAndTail.spannable().setColor(domainColor))
                            }
                        }
                    } else {
                        return SpannableStringBuilder()
                            .append(protocol.spannable().setColor(protocolColor))
                            .append(domainAndTail.spannable().setColor(domainColor))
                    }
                }
            } else {
                this.spannable().setColor(domainColor)
            }
        }


        /**
         * Places the lock icon at the start of the URL text with 4 dp padding; false removes any
         * compound drawable and its padding.
         */
        private fun updateHttpsIcon(show: Boolean) {
            if (show) {
                val drawableStart = context.resources.getDrawable(R.mipmap.ic_https_black_24dp).let { DrawableCompat.wrap(it) }
                DrawableCompat.setTint(drawableStart, protocolColor)
                browserView.findViewById<TextView>(R.id.url_text_view)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        drawableStart, null, null, null
                    )
                browserView.findViewById<TextView>(R.id.url_text_view).compoundDrawablePadding = 4.d2p(context)
            } else {
                browserView.findViewById<TextView>(R.id.url_text_view).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
                browserView.findViewById<TextView>(R.id.url_text_view).compoundDrawablePadding = 0
            }
        }

        private fun getResColor(id: Int): Int {
            return getResColor(browserView.context, id)
        }

        private fun String.spannable(): SpannableString {
            return SpannableString(this)
        }

        /**
         * A zero-length span flagged SPAN_EXCLUSIVE_EXCLUSIVE makes setSpan throw, so empty
         * strings are returned without a span.
         */
        private fun SpannableString.setColor(color: Int): SpannableString {
            if (this.length != 0) {
                this.setSpan(ForegroundColorSpan(color), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return this
        }
    }
}

/**
 * Read at construction by the refresh tint, the Toolbar arrow tints and Toolbar's initial style.
 */
val DEFAULT_COLOR_STYLE: ColorStyle = ColorStyle.DARK

/**
 * Converts dp to pixels and truncates: 4 dp at density 2.75 is 11.0, giving 11; 3 dp at density
 * 1.5 is 4.5, giving 4.
 */
fun Int.d2p(context: Context): Int {
    return (this * context.resources.displayMetrics.density).toInt()
}

/**
 * Keeps the fraction, so 2f at density 1.5 gives 3.0 pixels.
 */
fun Float.d2p(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

/**
 * Uses the deprecated Resources.getColor, which applies no theme.
 */
fun getResColor(context: Context, id: Int): Int {
    @Suppress("DEPRECATION")
    return context.resources.getColor(id)
}

// A history holding only the current page counts as empty
private val WebBackForwardList.isEmpty: Boolean
    get() {
        return size == 1
    }

/**
 * True only when there is at least one entry besides the current page.
 */
internal val WebBackForwardList.isNotEmpty: Boolean
    get() {
        return size > 1
    }

/**
 * Null when the current index is 0, or -1 for an empty list; otherwise the entry just before the
 * current one.
 */
internal val WebBackForwardList.previous: WebHistoryItem?
    get() {
        if (currentIndex > 0)
            return getItemAtIndex(currentIndex - 1)
        return null
    }
