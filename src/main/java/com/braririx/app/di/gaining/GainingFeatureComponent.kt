/*
 * Builds the gaining-feature graph from an AppComponent plus a per-namespace GainingFeatureModule;
 * both factory methods are unscoped, so each call returns a new view model.
 */
package com.braririx.app.di.gaining

import com.braririx.app.activities.gaining.mvvm.GainingViewModel
import com.braririx.app.di.app.AppComponent
import com.braririx.app.mvvm.AccountRatingViewModel

import dagger.Component

@GainingFeatureScope
@Component(
        modules = [GainingFeatureModule::class],
        dependencies = [AppComponent::class]
)
interface GainingFeatureComponent {
    fun newGainingViewModel(): GainingViewModel
    fun newAccountRatingViewModel(): AccountRatingViewModel

    @Component.Builder
    interface Builder {
        /**
         * The module takes constructor arguments, so Dagger cannot create it and build() fails
         * unless it is passed here.
         */
        fun setModule(module: GainingFeatureModule): Builder
        fun setComponent(component: AppComponent): Builder
        fun build(): GainingFeatureComponent
    }
}
