/*
 * Shows SuspectsFragment in a coordinator layout built in code, but only when the feature view
 * model found an account component. Otherwise it finishes straight away. On every onStart it hands
 * the layout and the user-messages bus to listen, tied to ON_STOP. Between onResume and onPause it
 * is registered as the activity router's current activity.
 */
package com.braririx.app.activities.suspects

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.braririx.app.R
import com.braririx.app.fragments.suspects.SuspectsFragment
import com.braririx.app.listen
import com.braririx.core.mvvm.viewModelProvider
import com.braririx.ui.constraintParams
import com.braririx.ui.coordinatorLayout

class SuspectsActivity : AppCompatActivity() {

    private lateinit var featureViewModel: SuspectsFeatureViewModel
    /**
     * Separate from featureViewModel.isAlive, which is the flag the lifecycle checks read; this
     * field is only cleared in onDestroy.
     */
    var isAlive: Boolean = false
    var coordinatorLayout: CoordinatorLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives configuration changes, so its isAlive result is fixed when it is
        // first created.
        featureViewModel = viewModelProvider(this, null).get(SuspectsFeatureViewModel::class.java)
        if (featureViewModel.isAlive) {
            val layout = coordinatorLayout(this) {
                id = com.braririx.core.R.id.coordinator_layout
                addView(FrameLayout(context).apply {
                    id = R.id.fragment_container
                    layoutParams = constraintParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }
            setContentView(layout)
            // Adds the fragment only on a fresh start; after recreation the fragment manager
            // restores the existing one.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SuspectsFragment())
                    .commit()
            }
            // Kept for onStart, which throws if it is null while the view model is alive.
            coordinatorLayout = layout
        } else {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (ignored: Throwable) {
            }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        if (featureViewModel.isAlive) {
            listen(featureViewModel.appComponent.userMessagesBus(),
                coordinatorLayout ?: throw IllegalStateException("Coordinator layout is null!"),
                Lifecycle.Event.ON_STOP, "suspects"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeActivity in onPause, so the router refers to this activity only while
        // it is resumed.
        featureViewModel.appComponent.activityRouter().setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        featureViewModel.appComponent.activityRouter().removeActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
        coordinatorLayout = null
    }

    companion object {
        private const val TAG = "SuspectsActivity"
    }
}
