package com.braririx.app.di.authentication

import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactory
import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactoryImpl
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactoryImpl

import dagger.Binds
import dagger.Module

/**
 * Dagger matches these by parameter and return types only, so the method names do not matter to it.
 * Each Impl must be injectable itself.
 */
@Module
abstract class AuthenticationMapperModule {

    @Binds
    abstract fun bindMvpServerAuthenticationPresenterFactory(presenter: MvpServerAuthenticationPresenterFactoryImpl): MvpServerAuthenticationPresenterFactory

    @Binds
    abstract fun bindMvpWebViewAuthenticationPresenterFactory(presenter: MvpWebViewAuthenticationPresenterFactoryImpl): MvpWebViewAuthenticationPresenterFactory
}
