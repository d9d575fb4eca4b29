/*
 * Hosts BoughtProductsFragment in a full-screen frame inside a CoordinatorLayout, but only when
 * the feature view model reports that it is alive; otherwise the activity finishes at once.
 * onCreate has to run before onStart because it assigns featureViewModel and, on the alive path,
 * coordinatorLayout, and onStart reads both. The coordinator layout also hosts messages from the
 * app-wide user message bus, which onStart subscribes to until ON_STOP.
 */
package com.braririx.app.activities.boughtProducts

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle

import com.braririx.app.R
import com.braririx.app.listen
import com.braririx.app.utils.setBackgroundColorRes
import com.braririx.app.utils.setStatusBarColorResCompat
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.coordinatorLayout
import com.braririx.ui.constraintParams
import com.braririx.ui.withFrameLayout

class BoughtProductsActivity : AppCompatActivity() {

    private lateinit var coordinatorLayout: CoordinatorLayout

    private lateinit var featureViewModel: BoughtProductsFeatureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setStatusBarColorResCompat(R.color.primary_dark)
        window.setBackgroundColorRes(R.color.primary_dark)

        featureViewModel = viewModelProvider(null).get(BoughtProductsFeatureViewModel::class.java)

        if (featureViewModel.isAlive) {

            // the created layout is stored into the coordinatorLayout property through the reference
            setContentView(coordinatorLayout(this, bindTo = this::coordinatorLayout) {
                withFrameLayout(constraintParams(MATCH_PARENT, MATCH_PARENT)) {
                    id = R.id.fragment_container
                }
            })

            // The fragment is added only on a fresh start, because after recreation the fragment
            // manager restores the existing fragment and a second replace would discard its state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, BoughtProductsFragment())
                        .commit()
            }

        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The guard is needed because coordinatorLayout is only initialized on the alive path, so
        // reading it after the early finish would throw.
        if (featureViewModel.isAlive) {
            listen(
                    featureViewModel.appComponent.userMessagesBus(),
                    coordinatorLayout,
                    Lifecycle.Event.ON_STOP,
                    "bought_products"
            )
        }
    }
}
