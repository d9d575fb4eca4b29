/*
 * Builds a dark-backgrounded screen with a titled toolbar, a live crystal count and an extra-tasks
 * fragment, but only when the account component exists. While resumed, the activity is registered
 * with the app's router, and it is removed again on pause.
 */
package com.braririx.app.activities.extraTasks

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.Observer
import com.dorteza.android.helpers.TypefaceHelper
import com.dorteza.android.utils.Res
import com.braririx.app.R
import com.braririx.app.activities.extraTasks.fragments.ExtraTasksFragment
import com.braririx.app.android.ActivityRouter
import com.braririx.app.base.UserBaseActivity
import com.braririx.app.model.user.UserPoints
import kotlinx.android.synthetic.main.act_extra_tasks.*

class ExtraTasksActivity : UserBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Res.color(R.color.window_background_dark)))
        // When this is false no layout is set, so the window shows only the dark background.
        if (accountComponentExists) {
            setContentView(R.layout.act_extra_tasks)
            coordinatorLayout = findViewById(R.id.coordinator_layout)
            toolbar_view.setTitle(R.string.act_extra_tasks_toolbar_title)
            toolbar_view.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar_view.setNavigationOnClickListener {
                onBackPressed()
            }
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar_view)
            // Observing with this activity as lifecycle owner updates the count only while it is
            // active; a null UserPoints shows "None".
            accountComponent.userPointsRepository().observeLive().observe(this, Observer<UserPoints> {
                val value = if (it != null) {
                    "${it.crystals}"
                } else {
                    "None"
                }
                pointsTextView.text = value
            })
            // A restored instance already has its fragment back, so the fragment is added only on
            // first creation.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ExtraTasksFragment()).commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activityRouter.setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the router holds this activity only while it is in the
        // foreground.
        activityRouter.removeActivity(this)
    }

    // The getter asks appComponent each time instead of caching the router.
    private val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()
}
