/*
 * Runs a two-step flow for adding a fave user, swapping screens in a single fragment container. An
 * entry fragment appears first. After that, the model's step stream either switches between the
 * entry and confirmation screens or finishes the activity. An optional CompleteAction from the
 * intent extras is mapped onto the model's own action type before any screen is shown. Because
 * onCreate can finish early and leave model uninitialized, each overridden callback after it
 * checks isAlive. Model state is written to the saved bundle, the step subscription runs from
 * resume to pause, and the message listener runs from start to stop.
 */
package com.braririx.app.activities.addFaveUser

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import com.braririx.app.R
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.presentedFragment
import com.braririx.app.listen
import com.braririx.app.model.DataScope
import com.braririx.app.present
import com.braririx.app.utils.bind
import com.braririx.app.utils.setBackgroundColorRes
import com.braririx.app.utils.setNavigationBerColorResCompat
import com.braririx.app.utils.setStatusBarColorResCompat
import com.braririx.core.mvvm.viewModelProvider
import java.io.Serializable

class AddFaveUserActivity : AppCompatActivity() {
    /**
     * Serializable so it can travel as an intent extra; onCreate converts it into the matching
     * AddFaveUserModel.CompleteAction.
     */
    sealed class CompleteAction : Serializable {
        data class AddRelation(val scope: DataScope): CompleteAction(), Serializable
    }

    private lateinit var model: AddFaveUserModel

    private lateinit var coordinatorLayout: CoordinatorLayout
    /**
     * Becomes true only once the account component check in onCreate passes; while false, model
     * and coordinatorLayout are never assigned, so reading them would throw.
     */
    private var isAlive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setStatusBarColorResCompat(R.color.blue_500)
        window.setBackgroundColorRes(R.color.primary_dark)
        window.setNavigationBerColorResCompat(R.color.primary_dark)

        window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)

        // Without an account component the activity finishes at once, before any layout or model
        // is created.
        if (!ComponentsManager.exists(AccountComponent::class.java)) {
            finish()
            return
        }

        isAlive = true

        // The layout is built in code: a full-screen coordinator wrapping the frame whose contents
        // the step handler replaces.
        coordinatorLayout = CoordinatorLayout(this).apply {
            id = com.braririx.core.R.id.coordinator_layout
            fitsSystemWindows = true
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(FrameLayout(this@AddFaveUserActivity).apply {
                id = R.id.fragment_container
                fitsSystemWindows = true
                layoutParams = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
            })
        }

        setContentView(this.coordinatorLayout)

        model = viewModelProvider(this, savedInstanceState).get(AddFaveUserModel::class.java)
        getCompleteAction()?.let {
            model.completeAction = when(it) {
                is CompleteAction.AddRelation -> {
                    AddFaveUserModel.CompleteAction.AddRelation(scope = it.scope)
                }
            }
        }

        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and presenting again would add a duplicate.
        if(savedInstanceState == null && presentedFragment !is EnterFaveUserLinkFragment) {
            present(
                fragment = EnterFaveUserLinkFragment()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if(isAlive) {
            model.writeTo(outState)
        }
    }

    override fun onStart() {
        super.onStart()

        if(isAlive) {
            listen(
                ComponentsManager.appComponent().userMessagesBus(),
                findViewById<CoordinatorLayout>(R.id.coordinator_layout),
                Lifecycle.Event.ON_STOP,
                "get_user"
            )
        }
    }

    override fun onResume() {
        super.onResume()

        if(isAlive) {
            // NONE pops back from confirmation, or else replaces whatever is shown with the entry
            // screen. USER_LOADED pushes confirmation onto the back stack so a later pop returns
            // to entry. Both cases skip work when the wanted fragment is already shown. The
            // subscription is bound to ON_PAUSE.
            model.step.subscribe { step: AddFaveUserModel.Step ->
                when (step) {
                    AddFaveUserModel.Step.FINISH -> {
                        finish()
                    }
                    AddFaveUserModel.Step.EXIT -> {
                        finish()
                    }
                    AddFaveUserModel.Step.NONE -> {
                        if (presentedFragment is ConfirmFaveUserFragment) {
                            // Calls the base implementation directly so the back stack is popped;
                            // this class's own override would hand the press to the model again.
                            super.onBackPressed()
                        }else if (presentedFragment !is EnterFaveUserLinkFragment) {
                            supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.fragment_container, EnterFaveUserLinkFragment())
                                .commit()
                        }
                    }
                    AddFaveUserModel.Step.USER_LOADED -> {
                        if (presentedFragment !is ConfirmFaveUserFragment)
                            supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.fragment_container, ConfirmFaveUserFragment())
                                .addToBackStack(ConfirmFaveUserFragment::class.java.name)
                                .commit()
                    }
                }
            }.bind(this, Lifecycle.Event.ON_PAUSE)
        }
    }

    override fun onBackPressed() {
        if(isAlive) {
            // Back presses go to the model rather than the fragment manager, so screen changes
            // come from the step handler.
            model.onBackPressed()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Any exception while reading the extra, or a value of another type, yields null, so no action
     * is set on the model.
     */
    private fun getCompleteAction(): CompleteAction? =
        try {
            intent?.extras?.getSerializable(COMPLETE_ACTION_EXTRAS_KEY) as? CompleteAction
        }catch (throwable: Throwable){
            null
        }

    companion object {
        private const val TAG = "AddFaveUserActivity"
        private const val COMPLETE_ACTION_EXTRAS_KEY = "complete.action"

        @JvmStatic
        fun startFrom(activity: AppCompatActivity, completeAction: CompleteAction? = null) {
            activity.startActivity(makeIntent(completeAction))
        }

        @JvmStatic
        fun makeIntent(completeAction: CompleteAction? = null): Intent =
            Intent(App.instance, AddFaveUserActivity::class.java).also {
                if(completeAction != null) {
                    it.putExtra(COMPLETE_ACTION_EXTRAS_KEY, completeAction)
                }
            }
    }
}
