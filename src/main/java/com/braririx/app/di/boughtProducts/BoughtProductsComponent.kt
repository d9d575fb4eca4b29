/*
 * Builds the bought-products object graph on top of an AccountComponent, which must be set on the
 * builder before build(); viewModel() returns a BoughtProductsViewModel wired through
 * BoughtProductsModule.
 */
package com.braririx.app.di.boughtProducts

import com.braririx.app.activities.boughtProducts.BoughtProductsViewModel
import com.braririx.app.di.account.AccountComponent

import dagger.Component

@BoughtProductsScope
@Component(
        modules = [BoughtProductsModule::class],
        dependencies = [AccountComponent::class]
)
interface BoughtProductsComponent {

    fun viewModel(): BoughtProductsViewModel

    @Component.Builder
    interface Builder {

        fun accountComponent(accountComponent: AccountComponent): Builder

        fun build(): BoughtProductsComponent

    }

}
