/*
 * Dagger module that maps the two attach-account interactor interfaces to their Impl classes, so
 * any request for an interface receives the Impl, which Dagger must be able to construct itself.
 */
package com.braririx.app.di.attachAccount

import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractor
import com.braririx.app.interactors.authorization.attach.AuthenticateAttachableAccountInteractorImpl
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractor
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl

import dagger.Binds
import dagger.Module

@Module
abstract class AttachAccountBindsModule {

    /**
     * The method has no body; Dagger reads only its parameter and return types.
     */
    @Binds
    abstract fun mapAuthenticateAttachableAccountInteractor(
            interactor: AuthenticateAttachableAccountInteractorImpl
    ): AuthenticateAttachableAccountInteractor


    /**
     * Without this binding, any request for ConfirmAttachableAccountInteractor would fail Dagger's
     * graph validation.
     */
    @Binds
    abstract fun mapConfirmAttachableAccountInteractor(
            interactor: ConfirmAttachableAccountInteractorImpl
    ): ConfirmAttachableAccountInteractor
}
