/*
 * Fragment base class whose view is one full-size FrameLayout with the fragment_container id,
 * where its local navigator places child fragments through childFragmentManager. Exiting that
 * navigator finishes the parent router with the result code. Back presses go to
 * delegateBackPressedOnFragmentsContainer, with the superclass handler in its lambda.
 */
package com.braririx.app.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.braririx.app.R
import com.braririx.app.fragments.delegateBackPressedOnFragmentsContainer
import com.braririx.app.navigation.CustomFragmentNavigator

abstract class UserNavigationBaseFragment : UserBaseFragment() {

    companion object {
        @JvmField
        val DEFAULT_CONTAINER_ID = R.id.fragment_container
    }

    protected override val localNavigator: CustomFragmentNavigator =
        object : CustomFragmentNavigator({ childFragmentManager }) {
            override fun exit(resultCode: Int) {
                parentRouter.finish(resultCode)
            }
        }

    override fun createView(): View =
        FrameLayout(activity!!).apply {
            id = R.id.fragment_container
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

    override fun onBackPressed(): Boolean {
        return delegateBackPressedOnFragmentsContainer { super.onBackPressed() }
    }

}
