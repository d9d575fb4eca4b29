/*
 * Binds reauthentication interfaces to their implementations so Dagger can inject the interfaces
 * wherever they are requested. The temporary storage and ReauthenticateInteractor bindings are
 * scoped to ReauthScope, while the other two are unscoped.
 */
package com.braririx.app.di.reauthentication

import com.braririx.app.interactors.ApplyReauthDataInteractor
import com.braririx.app.interactors.ApplyReauthDataInteractorImpl
import com.braririx.app.interactors.ReauthInteractor
import com.braririx.app.interactors.ReauthInteractorImpl
import com.braririx.app.interactors.authorization.reauthentication.ReauthenticateInteractor
import com.braririx.app.interactors.authorization.reauthentication.ReauthenticateInteractorImpl
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorage
import com.braririx.app.storages.reauth.ReauthenticatedAccountsTemporaryStorageImpl

import dagger.Binds
import dagger.Module

@Module
abstract class ReauthenticationMapperModule {
    /**
     * Unscoped, so Dagger builds a new ReauthInteractorImpl for each injection.
     */
    @Binds
    abstract fun bindReauthInteractor(interactor: ReauthInteractorImpl): ReauthInteractor

    /**
     * Scoped to ReauthScope, so every consumer within one component shares a single storage
     * instance and the accounts it holds.
     */
    @Binds
    @ReauthScope
    abstract fun reauthTemporaryStorage(reauthTemporaryStorage: ReauthenticatedAccountsTemporaryStorageImpl): ReauthenticatedAccountsTemporaryStorage

    /**
     * Scoped like the storage, so injections within one component reuse one
     * ReauthenticateInteractorImpl.
     */
    @Binds
    @ReauthScope
    abstract fun reauthInteractor(reauthInteractor: ReauthenticateInteractorImpl): ReauthenticateInteractor

    @Binds
    abstract fun bindApplyReauthDataInteractor(interactor: ApplyReauthDataInteractorImpl): ApplyReauthDataInteractor
}
