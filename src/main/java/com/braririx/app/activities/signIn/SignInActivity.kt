/*
 * Shows the sign-in screen: it inflates the layout, styles the views and routes taps to user
 * support, the authentication screen or the developer tools. The animated logo runs only between
 * onResume and onPause.
 */
package com.braririx.app.activities.signIn

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import com.dorteza.android.helpers.VectorDrawableCompatHelper
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.R
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._4dpf
import com.braririx.app.activities.authentication.AuthenticationActivity
import com.braririx.app.base.BaseActivity
import com.braririx.app.utils.setBackgroundCompat
import kotlinx.android.synthetic.main.frg_sign_in.*

class SignInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frg_sign_in)
        configureViews()
    }

    private fun configureViews() {
        // Puts the contact icon on the left side of the text at its intrinsic size, with no
        // drawables on the other sides.
        contactUsTextView.setCompoundDrawablesWithIntrinsicBounds(
                VectorDrawableCompatHelper.get(R.drawable.ic_contact_16dp_undef, theme), null, null, null)
        contactUsTextView.setOnClickListener {
            appComponent.userSupportPlugin().support()
        }

        // Stacks a rounded accent-colored shape under a ripple that uses the same 4dp corner
        // radius, so the touch feedback lines up with the fill's corners.
        val signInButtonBG = GradientDrawable().apply {
            setColor(Res.color(R.color.accent))
            cornerRadius = _4dpf
        }.let { maskBg ->
            LayerDrawable(arrayOf(maskBg, RippleDrawableFactory.get(WHITE_ALPHA_050, _4dpf)))
        }
        signInButton.setBackgroundCompat(signInButtonBG)
        // Returning true consumes the long press, so the click listener below does not also open
        // the authentication screen.
        signInButton.setOnLongClickListener {
            appComponent.activityRouter().navigateToDevToolsScreen()
            true
        }
        signInButton.setOnClickListener {
            startActivity(AuthenticationActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        animated_logo_view.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the animation here and resuming it in onResume keeps it from running while the
        // screen is not in the foreground.
        animated_logo_view.pauseAnimation()
    }
}
