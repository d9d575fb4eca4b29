/*
 * Shows a single web page inside a BrowserView under a toolbar titled from the caller's
 * parameters, with a back arrow that finishes the hosting activity. Callers pack a PageParams
 * (URL, title, navigation-button visibility value) into the fragment's arguments with
 * putArguments, and _onViewCreated reads it back with getArguments. The fragment therefore needs
 * its arguments set before its view is created. View setup runs in a fixed order: colours and
 * typeface first, then WebView settings, then reset, and only after that the URL load.
 */
package com.braririx.app.fragments.webView

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.dorteza.android.utils.inflate
import com.torbelia.browserview.BrowserView
import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.base.UserBaseFragment
import kotlinx.android.synthetic.main.frag_web_view.view.*

class WebViewFragment : UserBaseFragment() {

    companion object {

        private const val ARGUMENTS_KEY_PAGE_PARAMS = "page_params"

        /**
         * Writes params into the given bundle, or a new one by default, and returns that same
         * bundle so it can be used directly as fragment arguments.
         */
        fun putArguments(bundle: Bundle = Bundle(), params: PageParams): Bundle {

            bundle.apply {
                putParcelable(ARGUMENTS_KEY_PAGE_PARAMS, params)
            }

            return bundle
        }

        fun getArguments(bundle: Bundle): PageParams {
            return bundle.getParcelable(ARGUMENTS_KEY_PAGE_PARAMS)
        }

        data class PageParams(val url: String, val title: String, val navigationButtonsVisible: Int): Parcelable {
            /**
             * Reads the fields in the order writeToParcel writes them: url, title, then the int.
             * Changing one order without the other would mix up the fields.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(title)
                parcel.writeInt(navigationButtonsVisible)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PageParams> = object : Parcelable.Creator<PageParams> {
                    override fun createFromParcel(parcel: Parcel): PageParams {
                        return PageParams(parcel)
                    }

                    override fun newArray(size: Int): Array<PageParams?> {
                        return arrayOfNulls(size)
                    }
                }
            }

        }

    }

    override fun createView(): View = inflate(R.layout.frag_web_view)

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {

        super._onViewCreated(view, savedInstanceState)

        val params = getArguments(arguments!!)

        with(baseActivity) {

            setSupportActionBar(view.toolbar)
            title = params.title

        }

        view.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                baseActivity.finish()
            }
        }

        view.browser_view.apply {
            setPageProgressBackgroundColor(Res.color(R.color.primary))
            setPageProgressColor(AppThemeProvider.dark.colors.accent)
        }

        // The typeface lookup is forced non-null, so view creation throws if the Roboto asset
        // cannot be loaded.
        view.browser_view.toolbar.setURLTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!)

        view.browser_view.toolbar.backgroundColor = Res.color(R.color.primary_dark)

        view.browser_view.apply {

            detectPageProgressAutomatically = true
            setNavigationButtonsVisibility(params.navigationButtonsVisible)
            withWebView {
                // setAcceptThirdPartyCookies exists only from API 21, so older devices keep the
                // CookieManager default.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
                }
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
            }
            // The settings above are applied first, then reset clears the browser state, and only
            // then is the requested URL loaded.
            reset()
            loadURL(params.url)
        }
    }
}
