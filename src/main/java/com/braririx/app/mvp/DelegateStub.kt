/*
 * Forwards delegate lifecycle calls to an optional MvpDelegate and does nothing while none is set.
 * The delegate can be assigned or replaced only until the no-argument onCreate runs. After that,
 * the setter throws IllegalStateException. Every other method only forwards its call and changes
 * no state.
 */
package com.braririx.app.mvp

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate

class DelegateStub<T : Any> {
    /**
     * This flag is set only by the no-argument onCreate, even when no delegate is present.
     */
    private var created: Boolean = false

    var delegateInstance: MvpDelegate<T>? = null
        set(value) {
            if (created) {
                throw IllegalStateException("Already created!")
            }
            field = value
        }

    fun onCreate() {
        delegateInstance?.onCreate()
        created = true
    }

    fun onCreate(savedInstanceState: Bundle?) {
        delegateInstance?.onCreate(savedInstanceState)
    }

    fun onSaveInstanceState(outState: Bundle) {
        delegateInstance?.onSaveInstanceState(outState)
    }

    fun onSaveInstanceState() {
        delegateInstance?.onSaveInstanceState()
    }

    fun setParentDelegate(delegate: MvpDelegate<*>, childId: String) {
        delegateInstance?.setParentDelegate(delegate, childId)
    }

    fun onAttach() {
        delegateInstance?.onAttach()
    }

    fun onDetach() {
        delegateInstance?.onDetach()
    }

    fun onDestroy() {
        delegateInstance?.onDestroy()
    }

    fun onDestroyView() {
        delegateInstance?.onDestroyView()
    }
}
