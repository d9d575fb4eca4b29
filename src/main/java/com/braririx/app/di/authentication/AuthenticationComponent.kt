/*
 * Dagger subcomponent for the authentication flow that creates presenter factories for server and
 * web-view sign-in, plus the specify-inviter presenter, and exposes the local router. The factory
 * interfaces resolve to Impl classes through AuthenticationMapperModule, and the router comes from
 * AuthenticationModule.
 */
package com.braririx.app.di.authentication

import com.braririx.app.activities.authentication.fragments.serverAuthentication.MvpServerAuthenticationPresenterFactory
import com.braririx.app.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter
import com.braririx.app.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory
import com.braririx.app.navigation.CustomRouter

import dagger.Subcomponent

import javax.inject.Named

@AuthenticationScope
@Subcomponent(modules = [AuthenticationModule::class, AuthenticationMapperModule::class])
interface AuthenticationComponent {
    fun newMvpServerAuthenticationPresenterFactory(): MvpServerAuthenticationPresenterFactory
    fun newMvpWebViewAuthenticationPresenterFactory(): MvpWebViewAuthenticationPresenterFactory
    fun newMvpSpecifyInviterPresenter(): MvpSpecifyInviterPresenter
    @get:Named("local_router")
    val router: CustomRouter

    @Subcomponent.Builder
    interface Builder {
        /**
         * Returning Builder lets calls chain; the module must be set before build because it needs
         * a router.
         */
        fun module(module: AuthenticationModule): Builder
        fun build(): AuthenticationComponent
    }
}
