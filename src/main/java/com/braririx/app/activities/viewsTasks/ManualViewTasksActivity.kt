/*
 * Hosts the manual view-tasks fragment on a radial-gradient background. It routes messages from
 * the app's user message bus to its coordinator layout until destroy. It releases the manual
 * view-tasks component once the activity is finishing.
 */
package com.braririx.app.activities.viewsTasks

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.activities.viewsTasks.fragments.ManualViewTasksFragment
import com.braririx.app.base.UserMvpBaseActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent
import com.braririx.app.listen
import com.braririx.app.present
import com.braririx.app.setBackgroundDrawable
import kotlinx.android.synthetic.main.act_view_tasks.*

class ManualViewTasksActivity : UserMvpBaseActivity() {

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        setContentView(R.layout.act_view_tasks)
        // Layers a radial highlight over the dark primary colour, with a radius of half the
        // display height, for example 960 px on a screen 1920 px tall.
        setBackgroundDrawable(LayerDrawable(arrayOf(
                ColorDrawable(Res.color(R.color.primary_dark)),
                GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0x40FFFFFF, 0x000000)).apply {
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    gradientRadius = 0.5f * ContextProvider.context.resources.displayMetrics.heightPixels
                    setGradientCenter(.5f, .6f)
                }
        )))
        // The fragment is presented only when there is no saved state, so a recreated activity
        // does not add a second fragment.
        if (savedInstanceState == null)
            present(ManualViewTasksFragment())
        listen(
                appComponent.userMessagesBus(),
                coordinator_layout,
                Lifecycle.Event.ON_DESTROY,
                "manual_views_tasks"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change also destroys the activity, so the component is closed only when
        // finishing, which keeps it alive across rotation.
        if (isFinishing) {
            ComponentsManager.close(ManualViewTasksComponent::class.java) {
                it.dependencyLifecycleManager.onDestroy()
            }
        }
    }
}
