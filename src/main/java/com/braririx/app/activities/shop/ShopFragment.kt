/*
 * Shows a shop screen whose layout is inflated only while the view model reports itself alive.
 * Once the view exists, it styles the toolbar, the action button and the background, and starts
 * the button disabled. In onStart it subscribes to the view model's state stream, binding the
 * subscription to ON_STOP. PREPARING disables the button. PREPARED enables it with a click that
 * opens the state's shop URL, in a Chrome Custom Tab when supported and otherwise in a browser.
 * The click's coroutine is cancelled on ON_STOP, and remaining jobs are cancelled in onDestroy.
 */
package com.braririx.app.activities.shop

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders

import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.Res
import com.braririx.app.DP
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.implementation
import com.braririx.app.utils.DrawableFactory
import com.braririx.app.utils.bind
import com.braririx.ui.setBackgroundCompat

import kotlinx.android.synthetic.main.frg_shop.*
import kotlinx.coroutines.launch

class ShopFragment : Fragment(), MainCoroutineScope by implementation(TAG) {
    /**
     * Lazy, so ViewModelProviders.of(this) first runs in onCreateView, while the fragment is
     * attached, rather than at construction.
     */
    private val viewModel: ShopViewModel by lazy {
        ViewModelProviders.of(this)
            .get(ShopViewModel::class.java)
    }

    init { attachCoroutineScopeToLifecycle() }

    //region Fragment lifecycle overrides
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = viewModel.takeIf(ShopViewModel::isAlive)?.let {
        // Runs only when isAlive is true; otherwise takeIf yields null, onCreateView returns no
        // view and onViewCreated is never called.
        View.inflate(activity, R.layout.frg_shop, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.frg_shop_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // The placeholder text and disabled state match the PREPARING branch, so the button looks
        // the same before the first state arrives.
        action_button.setText(R.string.please_wait)
        action_button.isEnabled = false
        // Both translucent whites use alpha (255 * 0.5).toInt() = 127, roughly half opacity.
        action_button.setBackgroundCompat(
            DrawableFactory.buttonBackground(
                Res.color(R.color.blue_500),
                ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.5).toInt()),
                DP.get(24f),
                ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.5).toInt())
            )
        )
        // A solid primary_dark layer lies under a radial glow that fades from translucent white to
        // fully transparent.
        constraint_layout.setBackgroundCompat(
            LayerDrawable(arrayOf<Drawable>(
                ColorDrawable(Res.color(R.color.primary_dark)),
                GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(0x30FFFFFF, 0)
                ).apply {
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    // The radius is half the screen height, so a 1920 px tall display gives 960
                    // px; the centre sits at mid-width and 60% down.
                    gradientRadius = ContextProvider.context.resources.displayMetrics.heightPixels * 0.5f
                    setGradientCenter(0.5f, 0.6f)
                }
            ))
        )
    }

    override fun onStart() {
        super.onStart()
        // This uses the same isAlive check as onCreateView, so the synthetic view lookups below
        // never run when no view was created.
        if (viewModel.isAlive) {
            viewModel.binder.state
                .subscribe { state: ShopViewModel.State ->
                    run {
                        when(state) {
                            is ShopViewModel.State.PREPARED -> {
                                action_button.isEnabled = true
                                action_button.setText(R.string.frg_shop_stub_action)
                                // Each PREPARED emission replaces the listener, so a click always
                                // opens the shopURL of the latest prepared state.
                                action_button.setOnClickListener {
                                    (activity as? AppCompatActivity)?.let { activity: AppCompatActivity ->
                                        launch {
                                            // Fail-safe: Redirect to Chrome Custom Tab (CCT) if available
                                            // else fallback to a browser
                                            try {
                                                // Builds a tab with a title and primary_dark
                                                // toolbars and marks this app as referrer. It is
                                                // pinned to the Chrome package, so launchUrl targets
                                                // Chrome rather than the default handler.
                                                val openInTab: (String) -> Unit = { url: String ->
                                                    val intent = CustomTabsIntent.Builder()
                                                        .setShowTitle(true)
                                                        .setToolbarColor(Res.color(R.color.primary_dark))
                                                        .setSecondaryToolbarColor(Res.color(R.color.primary_dark))
                                                        .build()
                                                    intent.intent.putExtra(
                                                        Intent.EXTRA_REFERRER,
                                                        Uri.parse("android-app://${activity.packageName}")
                                                    )
                                                    intent.intent.setPackage("com.android.chrome")
                                                    intent.launchUrl(
                                                        activity,
                                                        Uri.parse(url)
                                                    )
                                                }

                                                val chromeCustomTabsSupported =
                                                    isChromeCustomTabsSupported(activity)
                                                // The browser path is taken only when
                                                // isChromeCustomTabsSupported returns false for this
                                                // activity.
                                                if (chromeCustomTabsSupported) {
                                                    openInTab(state.shopURL)
                                                } else {
                                                    activity.openBrowser(
                                                        state.shopURL
                                                    )
                                                }
                                            } catch (t: Throwable) {
                                                // Any failure on the tab path, such as launchUrl
                                                // finding no activity for the pinned package, still
                                                // opens the same URL through openBrowser.
                                                activity.openBrowser(state.shopURL)
                                            }
                                        }.cancelOn(Lifecycle.Event.ON_STOP)
                                    }
                                }
                            }
                            is ShopViewModel.State.PREPARING -> {
                                action_button.isEnabled = false
                                action_button.setText(R.string.please_wait)
                                // Clearing the listener stops a URL from an earlier PREPARED state
                                // being opened while preparation is running again.
                                action_button.setOnClickListener(null)
                            }
                        }
                    }
                }
                .bind(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This comes after the ON_STOP bindings, cancelling whatever the coroutine scope still
        // holds when the fragment is destroyed.
        cancelJobs()
    }
    //endregion

    companion object {
        /**
         * Passed to implementation when the coroutine scope is delegated.
         */
        private const val TAG = "ShopFragment"
    }
}
