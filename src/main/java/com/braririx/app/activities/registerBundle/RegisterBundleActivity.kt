/*
 * Hosts the bundle registration flow. On creation it builds a RegisterBundleComponent from the
 * account component and sets the layout. On a fresh start it shows FormFragment as the root
 * fragment, and the flow's fragments read the component from this activity when they attach.
 */
package com.braririx.app.activities.registerBundle

import android.os.Bundle
import com.braririx.app.R
import com.braririx.app.activities.registerBundle.fragments.confirmation.ConfirmationFragment
import com.braririx.app.activities.registerBundle.fragments.form.FormFragment
import com.braririx.app.base.UserMvpBaseActivity
import com.braririx.app.di.registerBundle.RegisterBundleComponent
import com.braririx.app.di.registerBundle.RegisterBundleModule

class RegisterBundleActivity: UserMvpBaseActivity() {


    /**
     * Null until _onCreate builds it, and BaseRegisterBundleFragment copies it in onAttach.
     */
    internal var registerBundleComponent: RegisterBundleComponent? = null


    override fun _onCreate(savedInstanceState: Bundle?) {
        super._onCreate(savedInstanceState)

        registerBundleComponent = accountComponent.registerBundleComponent()
                .module(RegisterBundleModule(this)).build()

        setContentView(R.layout.activity_register_bundle)

        // On recreation the fragment manager restores the existing fragment, so replacing it here
        // would discard the restored one.
        if (savedInstanceState == null) {
            presentFormFragment()
        }
    }


    private fun presentFormFragment() = replaceRootFragment(FormFragment::class.java)

    private fun presentConfirmationFragment() = replaceRootFragment(ConfirmationFragment::class.java)


}
