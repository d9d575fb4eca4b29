/*
 * Base fragment that hosts child fragments in a full-size container and exposes the nearest host
 * as a typed delegate. The delegate is the parent fragment when nested, otherwise the activity;
 * back presses pop the child back stack before falling back to the base handling.
 */
package com.braririx.app.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.braririx.app.R

abstract class DelegatingNavigationBaseFragment<T> : BaseFragment() {
    /**
     * The cast to T is unchecked because of erasure, so a host that does not implement T fails
     * only where the delegate is used as that type.
     */
    val delegate: T
        get() {
            val parent = parentFragment
            return if (parent == null) {
                activity as T
            } else {
                parent as T
            }
        }

    override fun createView(): View {
        return FrameLayout(activity!!).apply {
            id = FRAGMENT_CONTAINER_ID
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // popBackStackImmediate returns false when the child back stack is empty, so the press
        // goes to the base handler only then.
        if (!(childFragmentManager.popBackStackImmediate())) {
            return super.onBackPressed()
        }
        return true
    }

    companion object {
        const val FRAGMENT_CONTAINER_ID = R.id.fragment_container
    }
}
