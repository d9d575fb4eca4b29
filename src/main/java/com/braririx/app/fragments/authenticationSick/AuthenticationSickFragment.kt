/*
 * Android screen that shows an authentication health problem: a message and one action button,
 * both driven by MvpAuthenticationSickPresenter through the MvpAuthenticationSickView callbacks.
 * The status and the next CommandAction travel in the fragment arguments, so callers fill them
 * with putStatus and putNextCommandAction before the fragment is created. providePresenter reads
 * them back and hands them, together with parentRouter, to the presenter factory. Button clicks go
 * to the presenter, which answers with calls that update the button, the message or the blocking
 * dialog.
 */
package com.braririx.app.fragments.authenticationSick

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R
import com.braririx.app.base.MvpBaseFragment
import com.braririx.app.model.AuthenticationHealthStatus
import com.braririx.app.navigation.CommandAction

class AuthenticationSickFragment : MvpBaseFragment(),
        MvpAuthenticationSickView {
    /**
     * The key constants are private, so the bundle should be filled and read only through these
     * four helpers.
     */
    companion object {
        private const val ARGUMENTS_KEY_NEXT_COMMAND_ACTION = "next_command_action"
        private const val ARGUMENTS_KEY_STATUS = "status"

        @JvmStatic
        fun getStatus(arguments: Bundle): AuthenticationHealthStatus {
            return arguments.getParcelable(ARGUMENTS_KEY_STATUS)
        }

        @JvmStatic
        fun putStatus(arguments: Bundle, status: AuthenticationHealthStatus): Bundle {
            arguments.putParcelable(ARGUMENTS_KEY_STATUS, status)
            return arguments
        }

        @JvmStatic
        fun putNextCommandAction(arguments: Bundle, action: CommandAction): Bundle {
            arguments.putParcelable(ARGUMENTS_KEY_NEXT_COMMAND_ACTION, action)
            return arguments
        }

        @JvmStatic
        fun getNextCommandAction(arguments: Bundle): CommandAction {
            // The `!!` throws if no action was stored under this key.
            return arguments.getParcelable(ARGUMENTS_KEY_NEXT_COMMAND_ACTION)!!
        }
    }

    @InjectPresenter
    lateinit var presenter: MvpAuthenticationSickPresenter

    @ProvidePresenter
    fun providePresenter(): MvpAuthenticationSickPresenter {
        // Runs when the presenter is created, so both arguments entries must already be present; a
        // missing arguments bundle or action makes the `!!` throw.
        return appComponent.mvpAuthenticationSickPresenterFactory()
                .of(
                        nextAction = getNextCommandAction(arguments!!),
                        status = getStatus(arguments!!),
                        router = parentRouter
                )
    }

    private var backPressEnabled = false

    override fun createView(): View {
        return inflate(R.layout.frag_problems)
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)
        view.findViewById<DortezaButton>(R.id.action_button).setOnClickListener {
            presenter.onClickActionButton()
        }
    }

    override fun onUpdatingStatusStart() {
        // The fragment is passed to both calls, so each show is matched by a hide for the same
        // owner.
        baseActivity.showBlockingDialog(this)
    }

    override fun onUpdatingStatusFinish() {
        baseActivity.hideBlockingDialog(this)
    }

    override fun setButtonTimeout() {

    }

    override fun setButtonTimeout(timeout: Long) {

    }

    override fun setBackPressEnabled(enabled: Boolean) {
        backPressEnabled = enabled
    }

    override fun setButtonText(text: String) {
        // requireView throws while the view doesn't exist, so these setters work only between view
        // creation and destruction.
        requireView().findViewById<DortezaButton>(R.id.action_button).text = text
    }

    override fun setButtonEnabled(enabled: Boolean) {
        requireView().findViewById<DortezaButton>(R.id.action_button).isEnabled = enabled
    }

    override fun setMessage(message: String) {
        requireView().findViewById<DortezaTextView>(R.id.message_text_view).text = message
    }
}
