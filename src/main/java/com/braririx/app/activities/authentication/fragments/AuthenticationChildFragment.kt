package com.braririx.app.activities.authentication.fragments

import com.braririx.app.base.MvpBaseFragment
import com.braririx.app.di.authentication.AuthenticationComponent
import com.braririx.app.navigation.CustomRouter

/**
 * A step of the sign-in flow, shown in AuthenticationFragment's container: it takes its presenters
 * from the flow's component and navigates with the flow's router.
 */
abstract class AuthenticationChildFragment : MvpBaseFragment() {

    val component: AuthenticationComponent
        get() = (parentFragment as AuthenticationFragment).component

    val router: CustomRouter
        get() = parentRouter
}
