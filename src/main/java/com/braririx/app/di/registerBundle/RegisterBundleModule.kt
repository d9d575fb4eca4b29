/*
 * Module holding the RegisterBundleActivity passed in when the subcomponent is built.
 */
package com.braririx.app.di.registerBundle

import com.braririx.app.activities.registerBundle.RegisterBundleActivity

import dagger.Module

@Module
class RegisterBundleModule(private val activity: RegisterBundleActivity)
