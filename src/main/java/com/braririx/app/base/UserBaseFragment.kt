/*
 * Fragment base that resolves the account component and app router on attach. It keeps them in
 * nullable backing fields behind non-null getters. When the component is missing it sets the
 * inherited skipLifecycleStates flag and leaves the backing fields null.
 */
package com.braririx.app.base

import android.content.Context
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.navigation.CustomRouter

abstract class UserBaseFragment : BaseFragment() {
    private var _accountComponent: AccountComponent? = null
    private var _globalRouter: CustomRouter? = null

    protected var isAccountGraphInitiated: Boolean = false
        private set
    /**
     * The !! makes reads without an account component throw NullPointerException, so guard them
     * with ifAccountGraphInitiated.
     */
    val accountComponent: AccountComponent get() = _accountComponent!!
    protected val globalRouter: CustomRouter get() = _globalRouter!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = ComponentsManager.accountComponent()
        if (component == null) {
            isAccountGraphInitiated = false
            // The backing fields are not cleared here, so a component stored on an earlier attach
            // stays readable.
            skipLifecycleStates = true
        } else {
            isAccountGraphInitiated = true
            _accountComponent = component
            _globalRouter = ComponentsManager.appComponent().router
        }
    }

    protected fun ifAccountGraphInitiated(block: () -> Unit) {
        if(isAccountGraphInitiated) {
            block()
        }
    }
}
