/*
 * Displays the terms-of-service text under a toolbar and registers itself with the app's activity
 * router while resumed, removing itself again on pause.
 */
package com.braririx.app.activities.termsOfService

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braririx.app.R
import com.braririx.app.di.ComponentsManager
import kotlinx.android.synthetic.main.act_terms_of_service.*

class TermsOfServiceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_terms_of_service)

        toolbar.setTitle(R.string.act_terms_of_service_toolbar_title)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        // Tapping the toolbar's back arrow only finishes this activity.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        text_view.setText(R.string.app_terms_of_service_description)
    }

    override fun onResume() {
        super.onResume()
        ComponentsManager.appComponent().activityRouter().setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the setActivity call from onResume, so each registration is paired with a
        // removal.
        ComponentsManager.appComponent().activityRouter().removeActivity(this)
    }
}
