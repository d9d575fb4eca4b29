/*
 * Dialog fragment base that looks up the account component on attach. When the component exists it
 * records it and the app router. When it is missing it sets skipLifecycleStates and leaves both
 * lateinit fields unset.
 */
package com.braririx.app.base

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.navigation.CustomRouter

abstract class UserBaseDialogFragment : DialogFragment() {
    protected var isAccountGraphInitiated: Boolean = false
        private set
    protected lateinit var accountComponent: AccountComponent
        private set
    /**
     * Assigned only when an account component exists; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var globalRouter: CustomRouter

    /**
     * Only the missing-component branch writes this flag, setting it to true; the other branch
     * leaves it unchanged.
     */
    protected var skipLifecycleStates = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = ComponentsManager.accountComponent()
        if (component == null) {
            isAccountGraphInitiated = false
            skipLifecycleStates = true
        } else {
            isAccountGraphInitiated = true
            accountComponent = component
            globalRouter = ComponentsManager.appComponent().router
        }
    }

    /**
     * Use this guard before touching accountComponent or globalRouter, which are unset when the
     * flag is false.
     */
    protected fun ifAccountGraphInitiated(block: () -> Unit) {
        if (isAccountGraphInitiated) {
            block()
        }
    }
}
