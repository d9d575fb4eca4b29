/*
 * Shows the confirm-or-decline screen for attaching an account and animates it in. createView
 * wires both buttons to the presenter and puts the icon, message and buttons into a shrunk,
 * transparent or shifted start state. _onViewCreated then animates each one back to full size,
 * opacity and position. The presenter's start and finish callbacks show and hide a blocking dialog
 * on the base activity, and the dialog is hidden again when the view is destroyed.
 */
package com.braririx.app.activities.addAccount.fragments.confirm

import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.inflate
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.braririx.app.R
import com.braririx.app.activities.addAccount.fragments.AttachAccountChildFragment

class ConfirmAttachableAccountFragment : AttachAccountChildFragment(), MvpConfirmAttachableAccountView {
    @InjectPresenter lateinit var presenter: MvpConfirmAttachableAccountPresenter
    
    @ProvidePresenter
    fun providePresenter() = component.newMvpConfirmAttachableAccountPresenter()

    override fun createView(): View {
        return inflate(R.layout.frg_confirm_attachable_account)
            .apply {
                findViewById<DortezaButton>(R.id.confirm_button).setOnClickListener {
                    presenter.confirm()
                }

                findViewById<DortezaButton>(R.id.decline_button).setOnClickListener {
                    presenter.decline()
                }

                // These starting values are the "from" side of the animations in _onViewCreated,
                // so changing one without the other makes the entrance jump.
                findViewById<ImageView>(R.id.icon_image_view).scaleX = 0.3F
                findViewById<ImageView>(R.id.icon_image_view).scaleY = 0.3F
                findViewById<ImageView>(R.id.icon_image_view).alpha = 0F

                findViewById<DortezaTextView>(R.id.message_text_view).alpha = 0F
                findViewById<DortezaTextView>(R.id.message_text_view).scaleX = 0.8F
                findViewById<DortezaTextView>(R.id.message_text_view).scaleY = 0.8F

                findViewById<FrameLayout>(R.id.confirm_button_layout).alpha = 0F
                // The offset is 100 dp converted to pixels, e.g. 200 px at density 2.0, so the
                // button starts the same visible distance lower on any screen.
                findViewById<FrameLayout>(R.id.confirm_button_layout).translationY = 100F * ContextProvider.context.resources.displayMetrics.density

                findViewById<DortezaButton>(R.id.decline_button).alpha = 0F
                findViewById<DortezaButton>(R.id.decline_button).translationY = 100F * ContextProvider.context.resources.displayMetrics.density
            }
    }

    override fun _onViewCreated(view: View, savedInstanceState: Bundle?) {
        super._onViewCreated(view, savedInstanceState)

        // The icon grows from 30% to full size over 500 ms with a bounce. view!! throws
        // NullPointerException if this runs while the fragment has no view.
        this.view!!.findViewById<ImageView>(R.id.icon_image_view)
            .animate()
            .setDuration(500)
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setInterpolator(BounceInterpolator())
            .start()

        this.view!!.findViewById<DortezaTextView>(R.id.message_text_view)
            .animate()
            .setDuration(350)
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .setInterpolator(DecelerateInterpolator())
            .start()

        this.view!!.findViewById<FrameLayout>(R.id.confirm_button_layout)
            .animate()
            .setDuration(350)
            .alpha(1F)
            .translationY(0F)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // The 100 ms start delay makes the decline button arrive just after the confirm button.
        this.view!!.findViewById<DortezaButton>(R.id.decline_button)
            .animate()
            .setDuration(350)
            .alpha(1F)
            .translationY(0F)
            .setStartDelay(100)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    override fun onStartConfirmationAttachableAccount() {
        baseActivity.showBlockingDialog(this)
    }

    override fun onFinishConfirmationAttachableAccount() {
        baseActivity.hideBlockingDialog(this)
    }

    override fun _onDestroyView() {
        super._onDestroyView()
        // Hides the dialog in case the view goes away while a confirmation is still running and
        // the finish callback has not reached this view.
        baseActivity.hideBlockingDialog(this)
    }
}
