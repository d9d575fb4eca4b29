/*
 * Supplies tab-container dependencies taken from the fragment it wraps: the fragment's hosting
 * activity and its local router.
 */
package com.braririx.app.di.tabs

import com.dorteza.android.common.activities.ObservingActivity
import com.braririx.app.activities.main.fragments.tabs.TabsContainerFragment
import com.braririx.app.navigation.CustomRouter

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class TabsContainerModule(private val fragment: TabsContainerFragment) {
    /**
     * If the fragment's activity is null or is not an ObservingActivity, the cast throws at
     * injection time.
     */
    @Provides
    fun provideObservingActivity(): ObservingActivity =
            fragment.activity as ObservingActivity

    /**
     * Unscoped, so fragment.localRouter is read again on each request.
     */
    @Provides
    @Named("tabs_router")
    fun provideRouter(): CustomRouter = fragment.localRouter
}
