/*
 * Base activity that builds its own layout, a CoordinatorLayout wrapping a FrameLayout, and puts
 * the subclass's root fragment in that frame. It navigates through a CustomFragmentNavigator bound
 * to supportFragmentManager. It ties the app-wide user message bus to the coordinator until
 * ON_DESTROY.
 */
package com.braririx.app.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import com.braririx.app.R
import com.braririx.app.listen
import com.braririx.app.di.ComponentsManager
import com.braririx.app.navigation.CustomFragmentNavigator

abstract class NavigationBaseActivity : BaseActivity() {
    abstract val fragmentProvider: () -> BaseFragment

    /**
     * The manager is passed as a lambda and read lazily, so it can be built during field
     * initialisation. Exiting sets the result code and finishes the whole activity.
     */
    override val localNavigator: CustomFragmentNavigator = object: CustomFragmentNavigator({supportFragmentManager}) {
        override fun exit(resultCode: Int) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this).apply {
            id = R.id.fragmentFrameLayout
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val coordinatorLayout = CoordinatorLayout(this).apply {
            id = com.braririx.core.R.id.coordinator_layout
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The frame sits inside the coordinator, so fragment content and bound user messages
            // share one parent.
            addView(frameLayout)
        }
        setContentView(coordinatorLayout)
        // Stored in the inherited property so shared code can reach the coordinator.
        this.coordinatorLayout = coordinatorLayout
        // The root fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and replacing it again would discard the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentFrameLayout, fragmentProvider())
                    .commit()
        }
        // This binds the user messages bus to coordinatorLayout, bounded by ON_DESTROY (the bus always
        // includes the scope-less messages).
        listen(
                ComponentsManager.appComponent().userMessagesBus(),
                coordinatorLayout,
                Lifecycle.Event.ON_DESTROY
        )
    }
}
