/*
 * Serves as the base activity for screens that show web content in a browser view. On create, it
 * styles the view's progress bar and toolbar. Inside the WebView it enables third-party cookies
 * and registers an AndroidCore bridge carrying a token and the current account. onDestroy releases
 * the bridge so its delegate can no longer be reached from the page.
 */
package com.braririx.app.activities.web

import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast

import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.getResColor
import com.torbelia.scout.Scout
import com.braririx.app.R
import com.braririx.app.base.UserBaseActivity
import kotlinx.android.synthetic.main.activity_web.*

abstract class WebActivity : UserBaseActivity() {
    // This is set once the WebView block runs and is cleared in onDestroy.
    private var androidCore: AndroidCore? = null

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)

        if (intent == null) {
            Scout.e(TAG, "finish")
            finish()
        }

        setContentView(R.layout.activity_web)
        setTitle(R.string.act_web_title)

        browser_view
                .setPageProgressBackgroundColor(getResColor(R.color.primary))

        browser_view
                .setPageProgressColor(getResColor(R.color.accent))

        // The !! throws if the typeface helper cannot supply this font.
        browser_view.toolbar
                .setURLTypeface(TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")!!)

        browser_view.toolbar
                .backgroundColor = getResColor(R.color.primary_dark)

        browser_view.detectPageProgressAutomatically = true

        browser_view.withWebView {
            // setAcceptThirdPartyCookies only exists from API 21, hence the version check.
            if(Build.VERSION.SDK_INT >= 21)
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

            // Exposed to the page's scripts as "AndroidCore"
            androidCore = AndroidCore(
                    token = "R2JPWHhNQmN5bndOdGhFajRSM2ZMZz09OzdmaUlTZHlBNnI5TXNvdG91Q3NjalNqTTF0MV9uVDlJeDFfbDIzZUpYTWRCWmZaMWdjZ09UNXBTRTRxZ3Vid2Z6MUJRNGFQMWtzdkphLV82bW9uOUhsU2ZkM2hvNE9Qdks1VV82dW9QWXVHZzF2V1Q4a0JXOUo1bzNRZnJQdmVlZDhBWWhkNG1oYXR1VWw0Q1hUY3hDeXJIMVR5UlBqRFlKRUh2Z0dYUEY3RFdkajlSenQ5OGduYXg0NTdDZGJ5RWRuQmg3RDlmUjdRaHNBVHFpODdlSy1LX0xzTURBNDNFNWR3RzhUWUZGdHpXMndSQ2c2VHIwVTM1cTdvbHFnMGhXR0ZzZ0pfLVZCa01ZWC0wNFdrcHpJQl94eEZFd0dxanhCbFBVQ1NYckpwRjYyWFdYWDgxT3NLSlFVRUYzV1hmSFVDRXdKYXJNYWJPRWRZWlVJUE5palRFVkRMSmJfTHhRa1N2MWNGSnpneGFUZ2hyYjAzQjlYaHg1bWx3bVA4YmpTWnNxRlZDVEJScFdIb0ZlQl9FSk9tTWJta0d3UGREOFhNS3VxbzJkLXoyNmNHMm5YSDhPZFBxNTE3dHRsUXY5NG0tTGRDelZHZ0t2MFJZRjhvdGRXaDFlaldRRGUzUXhhWktOTjBmX0hF",
                    account = accountComponent.account(),
                    delegate = object: AndroidCoreDelegate {
                        override fun showToast(msg: String) {
                            // The toast uses the WebView's own context, taken from the withWebView
                            // receiver.
                            Toast.makeText(this@withWebView.context, msg, Toast.LENGTH_SHORT).show()
                        }

                        override fun showDialog(msg: String) {
                        }
                    }
            ).also {
                // WebView makes a bridge like this visible to scripts from the next page load
                // onward, so it is registered during creation, before any page is shown.
                addJavascriptInterface(it, "AndroidCore")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy and clears the bridge's delegate, so page scripts can no
        // longer reach the activity's context.
        androidCore?.onDestroy()
        androidCore = null
    }


    companion object {
        private const val TAG = "WebActivity"
        private const val DEF_TOKEN = "R2JPWHhNQmN5bndOdGhFajRSM2ZMZz09OzdmaUlTZHlBNnI5TXNvdG91Q3NjalNqTTF0MV9uVDlJeDFfbDIzZUpYTWRCWmZaMWdjZ09UNXBTRTRxZ3Vid2Z6MUJRNGFQMWtzdkphLV82bW9uOUhsU2ZkM2hvNE9Qdks1VV82dW9QWXVHZzF2V1Q4a0JXOUo1bzNRZnJQdmVlZDhBWWhkNG1oYXR1VWw0Q1hUY3hDeXJIMVR5UlBqRFlKRUh2Z0dYUEY3RFdkajlSenQ5OGduYXg0NTdDZGJ5RWRuQmg3RDlmUjdRaHNBVHFpODdlSy1LX0xzTURBNDNFNWR3RzhUWUZGdHpXMndSQ2c2VHIwVTM1cTdvbHFnMGhXR0ZzZ0pfLVZCa01ZWC0wNFdrcHpJQl94eEZFd0dxanhCbFBVQ1NYckpwRjYyWFdYWDgxT3NLSlFVRUYzV1hmSFVDRXdKYXJNYWJPRWRZWlVJUE5palRFVkRMSmJfTHhRa1N2MWNGSnpneGFUZ2hyYjAzQjlYaHg1bWx3bVA4YmpTWnNxRlZDVEJScFdIb0ZlQl9FSk9tTWJta0d3UGREOFhNS3VxbzJkLXoyNmNHMm5YSDhPZFBxNTE3dHRsUXY5NG0tTGRDelZHZ0t2MFJZRjhvdGRXaDFlaldRRGUzUXhhWktOTjBmX0hF"
    }
}
