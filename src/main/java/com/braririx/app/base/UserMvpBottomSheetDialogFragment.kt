/*
 * Bottom sheet dialog base class that drives a lazily built MvpDelegate from the fragment
 * lifecycle, but only when an account component was available at creation. onCreate fetches the
 * component and sets skipLifecycle. Start and resume attach the delegate, while saving state, stop
 * and view destruction detach it. onDestroy then decides whether the delegate is destroyed for
 * good. _isStateSaved records a save, so a destroy that follows it does not call
 * delegate.onDestroy.
 */
package com.braririx.app.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent

abstract class UserMvpBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var _accountComponent: AccountComponent? = null
    /**
     * Throws if read before onCreate has run, or after ComponentsManager returned no component.
     */
    protected val accountComponent: AccountComponent
        get() = _accountComponent ?: throw IllegalStateException("_accountComponent is null!")

    private val delegate: MvpDelegate<UserMvpBottomSheetDialogFragment> by lazy {
        MvpDelegate(this)
    }

    /**
     * Set true on save and reset by onStart and onResume; onDestroy reads it and clears it.
     */
    private var _isStateSaved: Boolean = false

    protected var skipLifecycle: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _accountComponent = ComponentsManager.accountComponent()
        // A null component turns off every delegate call in this instance, including onDestroy.
        skipLifecycle = _accountComponent == null
        if (!skipLifecycle) {
            delegate.onCreate(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()

        if (!skipLifecycle) {
            _isStateSaved = false
            delegate.onAttach()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!skipLifecycle) {
            _isStateSaved = false
            delegate.onAttach()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (!skipLifecycle) {
            _isStateSaved = true
            delegate.onSaveInstanceState(outState)
            // The delegate is detached as soon as state is saved, without waiting for onStop.
            delegate.onDetach()
        }
    }

    override fun onStop() {
        super.onStop()

        if (!skipLifecycle) {
            delegate.onDetach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (!skipLifecycle) {
            delegate.onDetach()
            delegate.onDestroyView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!skipLifecycle) {
            val activity = activity!!
            // Finishing activity means destroy. Otherwise a recent save means keep. Otherwise
            // destroy only if this fragment or any ancestor is being removed; for example, a
            // parent with isRemoving true forces destruction.
            val needToDestroy =
                when {
                    activity.isFinishing -> {
                        true
                    }
                    _isStateSaved -> {
                        _isStateSaved = false
                        false
                    }
                    else -> {
                        var anyParentBeingRemoved = false
                        var fragment: Fragment? = parentFragment
                        // Walks up the parent chain, stopping at the first ancestor being removed
                        // or at the top.
                        while (!anyParentBeingRemoved && fragment != null) {
                            anyParentBeingRemoved = fragment.isRemoving
                            fragment = fragment.parentFragment
                        }
                        isRemoving || anyParentBeingRemoved
                    }
                }
            if (needToDestroy) {
                delegate.onDestroy()
            }
        }
    }

}
