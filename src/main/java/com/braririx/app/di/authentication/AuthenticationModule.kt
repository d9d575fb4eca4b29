/*
 * Hands the router given at construction to Dagger as the authentication-scoped CustomRouter named
 * local_router.
 */
package com.braririx.app.di.authentication

import com.braririx.app.navigation.CustomRouter

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AuthenticationModule(
        private val localRouter: CustomRouter
) {
    @AuthenticationScope
    @Provides
    @Named("local_router")
    fun provideLocalRouter(): CustomRouter = localRouter
}
