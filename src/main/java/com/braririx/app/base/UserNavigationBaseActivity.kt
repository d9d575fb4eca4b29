/*
 * Activity base class that builds its layout in code: a CoordinatorLayout holding a full-size
 * FrameLayout, into which the fragment from fragmentProvider is placed on first creation. Its
 * local navigator works on the activity's fragment manager and, on exit, finishes through the app
 * router with the result code. The coordinator is also passed to setCoordinatorLayout, subscribed
 * to the user messages bus until ON_DESTROY, and exposed through coordinator.
 */
package com.braririx.app.base

import android.os.Bundle
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.braririx.app.R
import com.braririx.app.listen
import com.braririx.app.di.ComponentsManager
import com.braririx.app.navigation.CustomFragmentNavigator

abstract class UserNavigationBaseActivity : UserBaseActivity() {

    /**
     * Invoked only when there is no saved state, so a new fragment is built just once per fresh
     * start.
     */
    abstract val fragmentProvider: () -> Fragment

    override val localNavigator: CustomFragmentNavigator =
        object : CustomFragmentNavigator({ supportFragmentManager }) {
            override fun exit(resultCode: Int) {
                appComponent.router.finish(resultCode)
            }
        }

    var coordinator: CoordinatorLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val coordinatorLayout: CoordinatorLayout
        with(this) {
            val fragmentFrameLayout = FrameLayout(this).apply {
                id = R.id.fragmentFrameLayout
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            coordinatorLayout = CoordinatorLayout(this).apply {
                id = com.braririx.core.R.id.coordinator_layout
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                addView(fragmentFrameLayout)
            }
        }
        setContentView(coordinatorLayout)
        setCoordinatorLayout(coordinatorLayout)

        // After recreation the fragment manager restores the earlier fragment itself, and
        // replacing it here would discard that restored one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragmentFrameLayout,
                    fragmentProvider()
                ).commit()
        }

        listen(ComponentsManager.appComponent().userMessagesBus(), coordinatorLayout, Lifecycle.Event.ON_DESTROY)

        // Assigned last, so coordinator stays null until onCreate has finished.
        coordinator = coordinatorLayout
    }

}
