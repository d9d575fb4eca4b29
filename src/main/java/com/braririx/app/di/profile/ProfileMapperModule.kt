/*
 * Binds UpdateProfileDataInteractor to its Impl, one instance per ProfileScope component. @Binds
 * requires that Dagger can obtain the Impl by itself.
 */
package com.braririx.app.di.profile

import com.braririx.app.interactors.UpdateProfileDataInteractor
import com.braririx.app.interactors.UpdateProfileDataInteractorImpl

import dagger.Binds
import dagger.Module

@Module
abstract class ProfileMapperModule {

    @ProfileScope
    @Binds
    abstract fun updateProfileInteractor(updateProfileInteractor: UpdateProfileDataInteractorImpl): UpdateProfileDataInteractor
}
