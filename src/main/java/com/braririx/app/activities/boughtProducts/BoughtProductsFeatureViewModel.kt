/*
 * Builds the bought-products dependency component from the current account component once, when
 * the view model is constructed. If there is no account component, isAlive stays false and
 * component is never initialized, so callers must check isAlive before they read component.
 * appComponent is looked up from ComponentsManager on each access.
 */
package com.braririx.app.activities.boughtProducts

import androidx.lifecycle.ViewModel

import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.di.boughtProducts.BoughtProductsComponent
import com.braririx.app.di.boughtProducts.DaggerBoughtProductsComponent

class BoughtProductsFeatureViewModel : ViewModel() {

    var isAlive: Boolean = false
        private set

    lateinit var component: BoughtProductsComponent
        private set

    init {
        val accountComponent = ComponentsManager.accountComponent()

        if (accountComponent == null) {
            isAlive = false
        } else {
            isAlive = true
            component = DaggerBoughtProductsComponent.builder()
                    .accountComponent(accountComponent)
                    .build()
        }
    }

    val appComponent: AppComponent
        get() = ComponentsManager.appComponent()
}
