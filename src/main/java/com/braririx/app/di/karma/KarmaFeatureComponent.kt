/*
 * Standalone Dagger component exposing the karma screen's view model and activity router. It is
 * built on top of an AccountComponent, whose exposed bindings feed KarmaFeatureModule.
 */
package com.braririx.app.di.karma

import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.fragments.karma.mvvm.KarmaViewModel

import dagger.Component

@KarmaStatisticsFeatureScope
@Component(
    modules = [
        KarmaFeatureModule::class
    ],
    dependencies = [AccountComponent::class]
)
interface KarmaFeatureComponent {
    fun karmaViewModel(): KarmaViewModel

    fun getActivityRouter(): ActivityRouter

    @Component.Builder
    interface Builder {
        fun build(): KarmaFeatureComponent

        /**
         * Required: the generated builder's build() fails if this is not set.
         */
        fun setAccountComponent(component: AccountComponent) : Builder
    }
}
