/*
 * Base class for the flow's fragments. On attach it casts the host context to
 * RegisterBundleActivity and caches that activity and its component. On detach it clears both, so
 * neither outlives the attachment.
 */
package com.braririx.app.activities.registerBundle.fragments

import android.content.Context
import com.braririx.app.activities.registerBundle.RegisterBundleActivity
import com.braririx.app.base.UserMvpBaseFragment
import com.braririx.app.di.registerBundle.RegisterBundleComponent

abstract class BaseRegisterBundleFragment protected constructor(): UserMvpBaseFragment() {


    protected var component: RegisterBundleComponent? = null
        private set
    private var registerBundleActivity: RegisterBundleActivity? = null
        private set(value) {
            field = value
        }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if any other activity hosts the fragment.
        registerBundleActivity = (context as RegisterBundleActivity)
        component = context.registerBundleComponent
    }

    override fun onDetach() {
        super.onDetach()
        component = null
        registerBundleActivity = null
    }


}
