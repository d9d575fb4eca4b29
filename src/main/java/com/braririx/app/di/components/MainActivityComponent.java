/*
 * Dagger subcomponent interface, configured with MainActivityModule, that returns MvpMainPresenter
 * instances. Its Builder is given the module through userModule(), then build() is called.
 */
package com.braririx.app.di.components;

import com.braririx.app.activities.main.MvpMainPresenter;
import com.braririx.app.di.modules.MainActivityModule;

import dagger.Subcomponent;

@Subcomponent(modules = MainActivityModule.class)
public interface MainActivityComponent {

    MvpMainPresenter newMvpMainPresenter();

    interface Builder {
        MainActivityComponent build();
        Builder userModule(MainActivityModule module);
    }
}
