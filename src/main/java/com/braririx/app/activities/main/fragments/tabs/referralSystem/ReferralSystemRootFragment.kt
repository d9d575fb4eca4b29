/*
 * Hosts the referral-system tab. It builds a coordinator layout, a swipe-to-refresh layout and a
 * frame container in code, then swaps a child fragment into that frame to match the screen its
 * view model emits. A feature view model from the fragment's own store gates all of this: when it
 * is not alive, no screen model is made and no view is returned. The screen model comes from the
 * feature component through a bundle-aware factory, and its state is written back in
 * onSaveInstanceState. User messages and refresh state are observed from start to stop, and screen
 * changes from start or resume until pause.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.braririx.app.AppThemeProvider
import com.braririx.app.R
import com.braririx.app.createRichUserMessageHandler
import com.braririx.app.presentedFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralCode.ReferralCodeFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.ReferralSystemFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemFeatureViewModel
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel.Screen
import com.braririx.app.utils.bind
import com.braririx.core.mvvm.BundleAwareViewModelFactory
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.frameParams

class ReferralSystemRootFragment : Fragment() {
    private lateinit var layout: CoordinatorLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var featureModel: ReferralSystemFeatureViewModel
    private lateinit var model: ReferralSystemViewModel
    /**
     * True while a screen subscription is live, so onStart and onResume never subscribe twice. It
     * is cleared on pause and on stop because that subscription is bound to ON_PAUSE.
     */
    private var subscribedOnState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val featureModel = viewModelProvider(this, null)[ReferralSystemFeatureViewModel::class.java]
        this.featureModel = featureModel
        if (featureModel.isAlive) {
            val component = featureModel.component
            // ViewModelProvider calls the inner factory only when its store has no
            // ReferralSystemViewModel yet. The inner factory asks the feature component for one,
            // and the outer factory is handed savedInstanceState.
            val model = ViewModelProvider(this, BundleAwareViewModelFactory(savedInstanceState, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        component.provideReferralSystemViewModule() as T
            }))[ReferralSystemViewModel::class.java]
            this.model = model
            // Puts the first child fragment in place during creation, before any screen
            // subscription exists.
            presentScreen(model.currentScreen)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Everything below, and later lifecycle calls, depend on this check, because layout,
        // swipeRefreshLayout and model are initialised only when the feature is alive.
        if (featureModel.isAlive) {


            layout = CoordinatorLayout(activity!!).apply {
                id = com.braririx.core.R.id.coordinator_layout
                layoutParams = frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            swipeRefreshLayout = SwipeRefreshLayout(activity!!).apply {
                id = com.braririx.core.R.id.swipe_refresh_layout
                layoutParams = frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setColorSchemeColors(*AppThemeProvider.dark.colors.swipeRefreshColors)
                setOnRefreshListener {
                    // A pull only asks the model to reload; the spinner is shown and hidden
                    // through the model's refresh stream subscribed in onStart.
                    model.refresh()
                }
            }

            val container = FrameLayout(activity!!).apply {
                // presentScreen replaces child fragments into this id, so it must stay unique
                // within this view.
                id = R.id.fragment_container
                layoutParams = frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            swipeRefreshLayout.addView(container)
            layout.addView(swipeRefreshLayout)
        }
        // Returns null when the feature is not alive, so the fragment has no UI and the later
        // view-based steps are skipped.
        return if (featureModel.isAlive) layout else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.frg_referrals_system_toolbar_title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (featureModel.isAlive) {
            model.writeTo(outState)
        }
    }

    override fun onStart() {
        super.onStart()

        if (featureModel.isAlive) {
            // Messages for the "referral_system" channel are shown on the coordinator layout, and
            // the subscription is disposed on stop.
            featureModel
                    .component
                    .userMessageBus()
                    .observeOnUI("referral_system")
                    .subscribe(createRichUserMessageHandler(layout)).bind(this, Lifecycle.Event.ON_STOP)

            model
                    .refresh
                    .subscribe(swipeRefreshLayout::setRefreshing).bind(this, Lifecycle.Event.ON_STOP)

            // On a fresh start, onStart subscribes and sets the flag, so the onResume that follows
            // skips its own subscription.
            if (!subscribedOnState) {
                subscribedOnState = true
                model
                        .screen
                        .subscribe(this::presentScreen).bind(this, Lifecycle.Event.ON_PAUSE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After a pause without a stop, onStart is not called again, so this path re-subscribes to
        // screen changes.
        if (featureModel.isAlive && !subscribedOnState) {
            subscribedOnState = true
            model
                    .screen
                    .subscribe(this::presentScreen).bind(this, Lifecycle.Event.ON_PAUSE)
        }
    }

    override fun onPause() {
        super.onPause()
        // The ON_PAUSE binding has ended the screen subscription, so the next onStart or onResume
        // must subscribe again.
        if (featureModel.isAlive) subscribedOnState = false
    }

    override fun onStop() {
        super.onStop()
        if (featureModel.isAlive) subscribedOnState = false
    }

    /**
     * Replaces the container's child with the fragment for the given screen.
     */
    private fun presentScreen(screen: Screen) {
        when (screen) {
            Screen.REFERRAL_SYSTEM -> {
                val presentedFragment = this.presentedFragment
                // Returns early when a ReferralSystemFragment is already presented, so an emission
                // of the same screen does not recreate it.
                if (presentedFragment != null && presentedFragment is ReferralSystemFragment) return
                val fragment = ReferralSystemFragment()
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .setCustomAnimations(0, 0)
                        .commit()
            }
            Screen.REFERRAL_CODE -> {
                val presentedFragment = this.presentedFragment
                // Returns early when a ReferralCodeFragment is already presented, so that fragment
                // is not recreated.
                if (presentedFragment != null && presentedFragment is ReferralCodeFragment) return
                val fragment = ReferralCodeFragment()
                childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .setCustomAnimations(0, 0)
                        .commit()
            }
        }
    }
}
