/*
 * Subcomponent for register-bundle bindings. RegisterBundleModule takes a constructor argument, so
 * its Builder must receive the module before build().
 */
package com.braririx.app.di.registerBundle

import dagger.Subcomponent

@RegisterBundleScope
@Subcomponent(modules = [RegisterBundleModule::class])
interface RegisterBundleComponent {

    @Subcomponent.Builder
    interface Builder {
        fun module(module: RegisterBundleModule): Builder
        fun build(): RegisterBundleComponent
    }
}
