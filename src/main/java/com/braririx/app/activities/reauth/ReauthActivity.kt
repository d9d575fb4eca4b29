/*
 * Shows the accounts that need reauthentication and passes a tap on an account or on the done
 * button to the presenter. The presenter then drives the screen through the view methods: which
 * block is visible, whether the done button is enabled, and which confirmation dialog is shown.
 * The activity's own navigator handles only Substitute commands, restarting the task at the
 * authentication or main screen. Back presses and user message events are ignored until the
 * presenter turns their flags on. accountsAdapter is lateinit and set in onCreate, so setAccounts
 * and setAccountReauthStatusProvider need onCreate to have run first.
 */
package com.braririx.app.activities.reauth

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.utils.Res
import com.torbelia.materialviews.RippleDrawableFactory
import com.braririx.app.BLACK_ALPHA_010
import com.braririx.app.BLACK_ALPHA_030
import com.braririx.app.WHITE_ALPHA_050
import com.braririx.app._16dp
import com.braririx.app._16dpf
import com.braririx.app._1dp
import com.braririx.app._8dp
import com.braririx.app._8dpf
import com.braririx.app.R
import com.braririx.app.activities.authentication.AuthenticationActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.base.MvpBaseActivity
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.reauthentication.ReauthenticationModule
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.model.account.AccountInfo
import com.braririx.app.navigation.commands.Substitute
import com.braririx.app.utils.visible
import com.braririx.app.utils.rx.STUB_2

import kotlinx.android.synthetic.main.activity_reauth.*

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command

class ReauthActivity: MvpBaseActivity(), MvpReauthView {
    @InjectPresenter
    lateinit var presenter: MvpReauthPresenter

    /**
     * A null array does nothing. A Substitute with a key other than "auth" or "main" is silently
     * ignored. Any other command, including a null element, throws UnsupportedOperationException,
     * because null.toString() yields "null" rather than failing.
     */
    private val globalNavigator = object : Navigator {
        override fun applyCommands(commands: Array<Command?>?) {
            commands?.let {
                for (command in it) {
                    when (command) {
                        is Substitute -> when (command.screenKey) {
                            "auth" -> openLikeRootScreen(AuthenticationActivity::class.java)
                            "main" -> openLikeRootScreen(MainActivity::class.java)
                            else -> {}
                        }

                        else -> {
                            throw UnsupportedOperationException(command.toString())
                        }
                    }
                }
            }
        }
    }
    override fun getGlobalNavigator(): Navigator = globalNavigator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setContentView(R.layout.activity_reauth)

        coordinatorLayout = findViewById(R.id.coordinatorLayout)

        // Taps on an account row go straight to presenter.reauth for that account.
        accountsAdapter = object : AccountsAdapter(viewContext, this) {
            override fun reauthenticate(info: AccountInfo) {
                presenter.reauth(info)
            }
        }
        // A span count of 1 makes the grid a single column.
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.adapter = accountsAdapter
        // Each item gets 8dp above and below, so neighbours sit 16dp apart, and the first and last
        // items get 16dp at the outer edge. Each divider is drawn 8dp below a child's bottom,
        // which puts it in the middle of that 16dp gap, inset 16dp from both sides.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BLACK_ALPHA_010 }
            // This is a getter, so the count is read again on each call and stays correct after
            // setItems replaces the list.
            val lastPosition get() = accountsAdapter.itemCount - 1
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val right = parent.width - _16dpf
                val left = _16dpf
                // The range stops at the second-to-last visible child, so no divider is drawn
                // under the last one. With 3 children, dividers go under children 0 and 1; with 0
                // or 1 children, the range is empty.
                for (index in 0..parent.childCount - 2) {
                    val previousChild = parent.getChildAt(index)
                    val dividerTop = previousChild.bottom + _8dpf
                    c.drawRect(left, dividerTop, right, dividerTop + _1dp, dividerPaint)
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // With a single item, position 0 is also lastPosition, so it gets 16dp on both top
                // and bottom.
                outRect.bottom = if(itemPosition == lastPosition) _16dp else _8dp
                outRect.top = if(itemPosition == 0) _16dp else _8dp
                outRect.left = _16dp
                outRect.right = _16dp
            }
        })

        ViewCompat.setBackground(done_button, createDoneButtonBackground())
        done_button.setOnClickListener {
            presenter.onDoneSafe()
        }
    }

    @ProvidePresenter
    fun providePresenter(): MvpReauthPresenter {
        // The module is given this activity, and a fresh presenter is built from the app component
        // on each call.
        return ComponentsManager.appComponent()
            .reauthenticationComponent()
            .reauthenticationModule(ReauthenticationModule(this))
            .build()
            .newMvpReauthPresenter()
    }

    /**
     * While pressed or selected, the button shows the blue base with a white ripple layered on
     * top; otherwise it shows plain blue. The layered drawable fades out over 400 ms when leaving
     * those states.
     */
    private fun createDoneButtonBackground(): Drawable {
        val color = Res.color(R.color.blue_400)

        val baseLayer = ColorDrawable(color)
        val rippleLayer = RippleDrawableFactory.get(WHITE_ALPHA_050)
        val layers = LayerDrawable(arrayOf(baseLayer, rippleLayer))

        return StateListDrawable()
            .apply {
                setExitFadeDuration(400)
                addState(intArrayOf(android.R.attr.state_pressed), layers)
                addState(intArrayOf(android.R.attr.state_selected), layers)
                // The list picks the first state set that matches, and an empty set matches every
                // state, so this entry must be added last.
                addState(intArrayOf(), baseLayer)
            }
    }

    /*================================================= Mvp Reauth view ================================================*/
    private var noticeDialog: AlertDialog? = null
    override fun setUserMessagesEnabled(enabled: Boolean) {
        userMessagesEnabled = enabled
    }

    override fun setBackPressedEnabled(enabled: Boolean) {
        backPressedEnabled = enabled
    }

    /**
     * Replaces the adapter's items; this throws if onCreate has not yet created the adapter.
     */
    override fun setAccounts(accounts: List<AccountInfo>) {
        accountsAdapter.setItems(accounts)
    }

    /**
     * The adapter looks up each account's reauth status by its Long key through this function.
     */
    override fun setAccountReauthStatusProvider(provider: (Long) -> AccountReauthStatus) {
        accountsAdapter.setAccountReauthStatusProvider(provider)
    }

    override fun showContentBlock() {
        message_layout.visible(false)
        recyclerView.visible(true)
        done_button.visible(true)
    }

    /**
     * Hides the list and the done button together, so only the message text remains.
     */
    override fun showMessageBlock() {
        message_layout.visible(true)
        recyclerView.visible(false)
        done_button.visible(false)
    }

    override fun setMessage(messageRes: Int) {
        message_text_view.setText(messageRes)
    }

    /**
     * Any open notice is closed before a new one replaces it, so at most one is tracked. OK
     * proceeds through presenter.onDoneUnsafe, and styling is applied after show() returns the
     * dialog.
     */
    override fun noticeNoReauthenticatedAccounts() {
        noticeDialog?.dismiss()
        noticeDialog?.cancel()
        noticeDialog = AlertDialog.Builder(this)
            .setMessage(R.string.act_reauth_dialog_msg_no_reauthenticated_accounts)
            .setNegativeButton(R.string.dialog_cancel, STUB_2)
            .setPositiveButton(R.string.ok) { di, which ->
                presenter.onDoneUnsafe()
            }.show()
            .apply {
                stylizeAlertDialog(this)
            }
    }

    /**
     * Same flow as noticeNoReauthenticatedAccounts, with a different message.
     */
    override fun noticeNotAllAccountsReauthenticated() {
        noticeDialog?.dismiss()
        noticeDialog?.cancel()
        noticeDialog = AlertDialog.Builder(this)
            .setMessage(R.string.act_reauth_dialog_msg_not_all_accounts_reauthenticated)
            .setNegativeButton(R.string.dialog_cancel, STUB_2)
            .setPositiveButton(R.string.ok) { di, which ->
                presenter.onDoneUnsafe()
            }.show()
            .apply {
                stylizeAlertDialog(this)
            }
    }

    override fun setDoneButtonEnabled(enabled: Boolean) {
        // The background is rebuilt only when the enabled state actually changes; a disabled
        // button gets a translucent black fill instead of the blue.
        if(done_button.isEnabled != enabled) {
            done_button.isEnabled = enabled

            if (enabled)
                ViewCompat.setBackground(done_button, createDoneButtonBackground())
            else
                ViewCompat.setBackground(done_button, ColorDrawable(BLACK_ALPHA_030))
        }
    }

    override fun onPause() {
        super.onPause()
        // The notice is closed and forgotten when the screen pauses, so it does not outlive a
        // pause and is not reused after resume.
        noticeDialog?.dismiss()
        noticeDialog?.cancel()
        noticeDialog = null
    }

    // Starts the screen as the new root of a fresh task
    private fun openLikeRootScreen(cls: Class<out Activity>) {
        val intent = Intent(this, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TASK only takes effect together with NEW_TASK. It removes every activity in the
        // task, so Back cannot return here, and TASK_ON_HOME places the home screen behind the new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Back is swallowed until the presenter enables it.
        if (backPressedEnabled) {
            super.onBackPressed()
        }
    }

    override fun handleEvent(event: UserMessageEvent) {
        if (userMessagesEnabled) {
            super.handleEvent(event)
        }
    }

    override fun shouldRejectMessageEventWithTag(tag: String?): Boolean {
        // Only events tagged "reauth" get through; a null tag is rejected as well.
        return tag != "reauth"
    }

    /*======================================== Vars, Val and Lateinit vars =============================================*/
    private var backPressedEnabled = false
    /**
     * Both flags start false, so messages and Back stay blocked until the presenter calls the
     * setters.
     */
    private var userMessagesEnabled = false

    private lateinit var accountsAdapter: AccountsAdapter
}
