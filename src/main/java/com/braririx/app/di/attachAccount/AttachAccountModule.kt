/*
 * Supplies the router passed in at construction as the qualified, scoped CustomRouter of an
 * attach-account component.
 */
package com.braririx.app.di.attachAccount

import com.braririx.app.navigation.CustomRouter

import dagger.Module
import dagger.Provides

@Module
class AttachAccountModule(
        private val localRouter: CustomRouter
) {
    @AttachAccountScope
    @Provides
    @AttachAccountRouter
    fun provideLocalRouter(): CustomRouter = localRouter
}
