/*
 * Shows the progress of server authentication as a single text line whose wording follows the
 * state the presenter reports. The presenter is built from a flag read from the fragment's
 * arguments, so a caller sets that flag with putShouldShowAuthenticationSickWarn before the
 * fragment is created. The MVP library then calls provideServerAuthenticationPresenter and assigns
 * the result to presenter. Each later setState call rewrites title_text_view, showing it for every
 * progress state and blanking and hiding it for NONE.
 */
package com.braririx.app.activities.authentication.fragments.serverAuthentication

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.inflate
import com.braririx.app.R
import com.braririx.app.activities.authentication.fragments.AuthenticationChildFragment
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationView.ServerAuthenticationState
import kotlinx.android.synthetic.main.frag_server_authentication.view.*

class ServerAuthenticationFragment: AuthenticationChildFragment(), MvpServerAuthenticationView {
    companion object {
        /**
         * Bundle key used by both the put and get helpers below; they must share it for the flag
         * to round-trip.
         */
        private const val SHOULD_SHOW_AUTHENTICATION_SICK_WARN = "should_show_authentication_sick_warn"

        @JvmStatic
        fun putShouldShowAuthenticationSickWarn(arguments: Bundle, flag: Boolean): Bundle {
            // Writes into the given Bundle and returns that same Bundle, so the call can be
            // chained while building fragment arguments.
            arguments.putBoolean(SHOULD_SHOW_AUTHENTICATION_SICK_WARN, flag)
            return arguments
        }

        @JvmStatic
        fun getShouldShowAuthenticationSickWarn(arguments: Bundle): Boolean {
            // Bundle.getBoolean yields false when the key was never put, so a fragment created
            // without the flag behaves as if it were false.
            return arguments.getBoolean(SHOULD_SHOW_AUTHENTICATION_SICK_WARN)
        }
    }

    @ProvidePresenter
    fun provideServerAuthenticationPresenter(): MvpServerAuthenticationPresenter {
        // arguments!! throws if the fragment has no arguments Bundle at all, so the fragment must
        // be created with one even when the flag is false.
        return component.newMvpServerAuthenticationPresenterFactory()
            .of(getShouldShowAuthenticationSickWarn(arguments!!))
    }

    @InjectPresenter lateinit var presenter: MvpServerAuthenticationPresenter

    override fun createView() = inflate(R.layout.frag_server_authentication)


    // Uses view!!, so it must only be called while the fragment's view exists; any state not
    // listed below throws IllegalStateException.
    override fun setState(state: ServerAuthenticationState) {
        when(state) {
            ServerAuthenticationState.LOADING_DATA -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_loading_data)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            ServerAuthenticationState.CHECK_HEALTH_STATUS -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_check_health)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_loading_server_properties)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            ServerAuthenticationState.SENDING_LOGIN_REQUEST -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_sending_login_request)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            ServerAuthenticationState.CHECKING_STATUS -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_checking_status)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> {
                view!!.title_text_view.setText(R.string.frg_server_authentication_progress_state_loading_accounts_bundle_state)
                view!!.title_text_view.visibility = View.VISIBLE
            }
            // INVISIBLE rather than GONE keeps the text view's space in the layout, so the screen
            // doesn't shift as progress text comes and goes.
            ServerAuthenticationState.NONE -> {
                view!!.title_text_view.text = ""
                view!!.title_text_view.visibility = View.INVISIBLE
            }
            else -> throw IllegalStateException()
        }
    }
}
