/*
 * The root fragment of the attach flow. It builds a scoped dependency component from the account
 * component and the local router, and on creation it sends the router to the web view attach
 * screen.
 */
package com.braririx.app.activities.addAccount.fragments

import android.content.Context
import android.os.Bundle

import com.braririx.app.base.UserNavigationBaseFragment
import com.braririx.app.di.attachAccount.AttachAccountComponent
import com.braririx.app.di.attachAccount.AttachAccountModule

class AttachAccountFragment : UserNavigationBaseFragment() {

    /**
     * The component is built on first access, so accountComponent and localRouter must be ready by
     * then. Later reads return the same instance.
     */
    val component: AttachAccountComponent by lazy {
        accountComponent
                .attachAccountComponent()
                .module(AttachAccountModule(localRouter))
                .build()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps this fragment instance, and with it the lazily built component, across activity
        // recreation.
        retainInstance = true
    }

    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)
        localRouter.navigateTo(AttachAccountScreens.WEB_VIEW_ATTACH_ACCOUNT)
    }
}
