/*
 * Sends a back press first to the child BaseFragment in R.id.fragment_container, then to its child
 * back stack, and only then to superCall.
 */
package com.braririx.app.fragments

import com.braririx.app.R
import com.braririx.app.base.BaseFragment

inline fun BaseFragment.delegateBackPressedOnFragmentsContainer(superCall: () -> Boolean): Boolean {
    if (childFragmentManager.backStackEntryCount > 0) {
        val fragment = getChildFragment(R.id.fragment_container)
        if (fragment != null && fragment is BaseFragment) {
            if (fragment.onBackPressed()) {
                return true
            }
            // The pop happens only with at least two entries, so the last child fragment is never
            // popped and the back press reaches superCall instead.
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                return true
            }
        }
    }
    return superCall()
}
