package com.braririx.app.activities.addAccount.fragments

import com.braririx.app.base.MvpBaseFragment
import com.braririx.app.di.attachAccount.AttachAccountComponent
import com.braririx.app.navigation.CustomRouter

/**
 * A step of the attach-account flow, shown in AttachAccountFragment's container: it takes its
 * presenters from the flow's component and navigates with the flow's router.
 */
abstract class AttachAccountChildFragment : MvpBaseFragment() {

    val component: AttachAccountComponent
        get() = (parentFragment as AttachAccountFragment).component

    val router: CustomRouter
        get() = parentRouter
}
