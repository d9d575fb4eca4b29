package com.braririx.app.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.arellomobile.mvp.MvpDelegate
import com.braririx.app.mvp.DelegateStub

open class MvpFragment : Fragment() {

    private val delegateStub: DelegateStub<MvpFragment> by lazy { DelegateStub<MvpFragment>() }
    /**
     * This is set in onSaveInstanceState and cleared on start and resume. onDestroy uses it to
     * tell a destroy during state saving from a real removal.
     */
    private var _isStateSaved: Boolean = false

    /**
     * Allowed only while the lifecycle is INITIALIZED or DESTROYED. From CREATED onward it throws,
     * because onCreate has already forwarded to the stub without a delegate.
     */
    fun injectDelegate() {
        when (lifecycle.currentState) {
            Lifecycle.State.CREATED,
            Lifecycle.State.STARTED,
            Lifecycle.State.RESUMED -> throw IllegalStateException()
            else -> delegateStub.delegateInstance = MvpDelegate(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegateStub.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        _isStateSaved = false
        delegateStub.onAttach()
    }

    override fun onResume() {
        super.onResume()

        _isStateSaved = false
        delegateStub.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        _isStateSaved = true

        delegateStub.onSaveInstanceState(outState)
        delegateStub.onDetach()
    }

    override fun onStop() {
        super.onStop()
        delegateStub.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateStub.onDetach()
        delegateStub.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // This throws if no activity is attached.
        val fragmentActivity = activity!!
        if (fragmentActivity.isFinishing) {
            // The activity is finishing, so always call onDestroy.
            delegateStub.onDestroy()
        } else {
            // Check if this Fragment is in the middle of saving its state. If it is, then don't
            // call onDestroy().
            if (_isStateSaved) {
                // Resetting the flag here, so a later onDestroy() is not skipped.
                _isStateSaved = false
            } else {
                // Recalculate isRemoving, taking the parent fragments into account.
                var anyParentBeingRemoved = false
                var parent = parentFragment

                // The walk stops at the first ancestor that is being removed, or after the topmost
                // parent.
                while (!anyParentBeingRemoved && parent != null) {
                    anyParentBeingRemoved = parent.isRemoving
                    parent = parent.parentFragment
                }

                if (isRemoving || anyParentBeingRemoved) {
                    // The fragment is being destroyed, so always call onDestroy.
                    delegateStub.onDestroy()
                }
            }
        }
    }
}
