/*
 * Binds DropAllDataInteractor to DropAllDataInteractorImpl for Dagger.
 */
package com.braririx.app.di.app;

import com.braririx.app.interactors.DropAllDataInteractor;
import com.braririx.app.interactors.DropAllDataInteractorImpl;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppInteractorsMapperModule {

    /**
     * This method has no body; requests for the interface are served by the Impl's binding.
     */
    @Binds
    abstract DropAllDataInteractor dropAllDataInteractor(DropAllDataInteractorImpl interactor);

}
