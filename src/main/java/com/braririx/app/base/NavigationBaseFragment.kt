/*
 * Base fragment that acts as a nested navigation host. It supplies a full-size child container and
 * a navigator over its childFragmentManager, and it passes back presses to its children first.
 */
package com.braririx.app.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.braririx.app.R
import com.braririx.app.fragments.delegateBackPressedOnFragmentsContainer
import com.braririx.app.navigation.CustomFragmentNavigator

abstract class NavigationBaseFragment : BaseFragment() {
    override fun createView(): View {
        return FrameLayout(activity!!).apply {
            id = DEFAULT_CONTAINER_ID
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * The base back handling is passed as the fallback when the child container does not consume
     * the press.
     */
    override fun onBackPressed(): Boolean = delegateBackPressedOnFragmentsContainer { super.onBackPressed() }

    /**
     * Navigation stays inside this fragment's children. Exiting does not finish the activity; it
     * hands the result code to parentRouter.finish.
     */
    override val localNavigator: CustomFragmentNavigator = object: CustomFragmentNavigator({childFragmentManager}) {
        override fun exit(resultCode: Int) {
            parentRouter.finish(resultCode)
        }
    }

    companion object {
        const val DEFAULT_CONTAINER_ID = R.id.fragment_container
    }
}
