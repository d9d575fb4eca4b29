/*
 * Subcomponent in ReauthScope that combines ReauthenticationModule and
 * ReauthenticationMapperModule and hands out MvpReauthPresenter instances; its Builder takes the
 * module before build().
 */
package com.braririx.app.di.reauthentication;

import com.braririx.app.activities.reauth.MvpReauthPresenter;

import dagger.Subcomponent;

@ReauthScope
@Subcomponent(modules = {
        ReauthenticationModule.class,
        ReauthenticationMapperModule.class
})
public interface ReauthenticationComponent {

    MvpReauthPresenter newMvpReauthPresenter();

    interface Builder {
		Builder reauthenticationModule(ReauthenticationModule module);
		ReauthenticationComponent build();
    }

}
