/*
 * Base activity that requires an account component. Without one it shows a blank screen, finishes,
 * and asks the app router to rewind to sign-in. With one it stores the component and runs the
 * subclass hook _onCreate, so subclass setup never runs without an account.
 */
package com.braririx.app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.braririx.app.activities.Screen
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent

abstract class UserBaseActivity : BaseActivity() {

    protected var accountComponentExists = false
        private set

    /**
     * Reading this when accountComponentExists is false throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountComponent: AccountComponent
        private set

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = ComponentsManager.accountComponent()
        if (component == null) {
            accountComponentExists = false

            // Show a blank screen while finishing and going back to sign-in.
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setContentView(View(this).apply { setBackgroundColor(Color.TRANSPARENT) })
            finish()
            // This runs after finish() has been requested, so the activity is already closing when
            // the router moves to the sign-in screen.
            appComponent.router.rewindOn(
                Screen.SIGN_IN_ACTIVITY
            )
        } else {
            accountComponentExists = true
            accountComponent = component
            // Subclasses put their setup in _onCreate instead of onCreate so it is skipped when
            // there is no account.
            _onCreate(savedInstanceState)
        }
    }

    protected override fun onStart() {
        super.onStart()
    }

    protected override fun onStop() {
        super.onStop()
    }

    open fun _onCreate(savedInstanceState: Bundle?) {}

    /**
     * Runs the block only in the account-present branch; otherwise it does nothing.
     */
    protected fun ifAccountComponentExists(block: () -> Unit) {
        if (accountComponentExists) {
            block()
        }
    }

    companion object {
        private const val TAG = "UserBaseActivity"
    }
}
