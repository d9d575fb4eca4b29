/*
 * Screen shown while logging out: it inflates its layout and hosts MvpLogoutPresenter, which does
 * all the work. Moxy injects the presenter through the generated binder, which calls
 * providePresenter. Pressing back only shows a snackbar.
 */
package com.braririx.app.activities.logout

import android.os.Bundle

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.braririx.app.R
import com.braririx.app.base.MvpBaseActivity

class LogoutActivity : MvpBaseActivity(), MvpLogoutView {
    /**
     * Reported as unused because only the generated presenter binder calls it, never this class
     * directly.
     */
    @Suppress("unused")
    @ProvidePresenter
    fun providePresenter(): MvpLogoutPresenter =
        appComponent.newMvpLogoutPresenter()

    @InjectPresenter
    lateinit var presenter: MvpLogoutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)
        // Looked up after setContentView, since findViewById can only find views once the layout
        // is inflated.
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
    }

    // Logging out must not be interrupted, so leaving is not allowed
    override fun onBackPressed() =
        showSnackbar(R.string.activity_logout_back_pressed_attention)
}
