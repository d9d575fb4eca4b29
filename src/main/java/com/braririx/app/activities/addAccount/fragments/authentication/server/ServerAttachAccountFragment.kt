/*
 * Shows progress while an account is authenticated against the server. It inflates
 * frag_server_authentication and gets its presenter from the fragment's component. The presenter
 * then sends states through setState, and each state either hides the title text view or sets it
 * to that state's caption and shows it. A back press is always reported as handled.
 */
package com.braririx.app.activities.addAccount.fragments.authentication.server

import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R
import com.braririx.app.activities.addAccount.fragments.AttachAccountChildFragment

class ServerAttachAccountFragment : AttachAccountChildFragment(), MvpServerAttachAccountView {
    @InjectPresenter
    lateinit var presenter: MvpServerAttachAccountPresenter

    /**
     * The presenters binder calls this to build the presenter, so its dependencies come from
     * component rather than a no-argument constructor.
     */
    @ProvidePresenter
    fun provideServerAuthenticationPresenter(): MvpServerAttachAccountPresenter = component.newMvpServerAttachAccountPresenter()

    override fun createView(): View {
        return inflate(R.layout.frag_server_authentication)
    }

    /**
     * Looks up title_text_view through requireView on every call, which throws if the fragment has
     * no view at that moment.
     */
    override fun setState(state: MvpServerAttachAccountView.ServerAuthenticationState) {
        when (state) {
            // NONE clears the caption and uses INVISIBLE, so the text view keeps its place in the
            // layout while hidden.
            MvpServerAttachAccountView.ServerAuthenticationState.NONE -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                text = ""
                visibility = View.INVISIBLE
            }
            // This and the states below each set their own string and make the text view visible
            // again, undoing an earlier NONE.
            MvpServerAttachAccountView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_loading_server_properties)
                visibility = View.VISIBLE
            }
            MvpServerAttachAccountView.ServerAuthenticationState.CHECK_HEALTH_STATUS -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_check_health)
                visibility = View.VISIBLE
            }
            MvpServerAttachAccountView.ServerAuthenticationState.SENDING_LOGIN_REQUEST -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_sending_login_request)
                visibility = View.VISIBLE
            }
            MvpServerAttachAccountView.ServerAuthenticationState.CHECKING_STATUS -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_checking_status)
                visibility = View.VISIBLE
            }
            MvpServerAttachAccountView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_loading_accounts_bundle_state)
                visibility = View.VISIBLE
            }
            MvpServerAttachAccountView.ServerAuthenticationState.LOADING_DATA -> with(requireView().findViewById<DortezaTextView>(R.id.title_text_view)) {
                setText(R.string.frg_server_authentication_progress_state_loading_data)
                visibility = View.VISIBLE
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Returns true after router.exit so the press counts as handled; the presenter is not called
     * here.
     */
    override fun onBackPressed(): Boolean {
        router.exit()

        return true
    }
}
