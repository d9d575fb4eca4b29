/*
 * Base fragment that looks up the profile component on every attach. When the component is missing
 * it sets both inherited skip flags and leaves profileComponent unset. Subclasses check the flag
 * or use ifProfileComponentInitiated before touching it.
 */
package com.braririx.app.base

import android.content.Context
import com.braririx.app.di.profile.ProfileComponent

abstract class ProfileBaseFragment : BaseFragment() {
    protected var isProfileComponentInitiated: Boolean = false
        private set
    /**
     * Reading this while isProfileComponentInitiated is false throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var profileComponent: ProfileComponent
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = appComponent.componentManager.profileComponent()

        // Each attach sets the flag and both skip flags again, so a reattach reflects whether the
        // component exists now.
        if (component == null) {
            isProfileComponentInitiated = false
            skipLifecycleStates = true
            skipVisibleLifecycleStates = true
        } else {
            isProfileComponentInitiated = true
            skipLifecycleStates = false
            skipVisibleLifecycleStates = false
            profileComponent = component
        }
    }

    protected fun ifProfileComponentInitiated(block: () -> Unit) {
        if (isProfileComponentInitiated) {
            block()
        }
    }
}
