/*
 * Subcomponent that exposes the tab container's local router under the tabs_router qualifier. Its
 * Builder must receive a TabsContainerModule before build().
 */
package com.braririx.app.di.tabs

import com.braririx.app.navigation.CustomRouter

import dagger.Subcomponent

import javax.inject.Named

@TabsContainerScope
@Subcomponent(modules = [TabsContainerModule::class])
interface TabsContainerComponent {

    /**
     * The qualifier must match the one on the module's provider, or Dagger cannot resolve this
     * binding.
     */
    @Named("tabs_router")
    fun router(): CustomRouter

    @Subcomponent.Builder
    interface Builder {
        fun module(module: TabsContainerModule): Builder
        fun build(): TabsContainerComponent
    }
}
