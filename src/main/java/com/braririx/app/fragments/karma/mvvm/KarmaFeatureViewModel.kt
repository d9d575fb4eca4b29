/*
 * Creates the karma feature's Dagger component once, when this ViewModel is constructed, on top of
 * the current account component, and then returns that same instance on every read. If no account
 * component exists at that moment, nothing is built.
 */
package com.braririx.app.fragments.karma.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.karma.DaggerKarmaFeatureComponent
import com.braririx.app.di.karma.KarmaFeatureComponent

/**
 * Кэширование компонента [KarmaFeatureComponent].
 * [isAlive] показывает, был ли доступен компонент аккаунта при создании.
 */
class KarmaFeatureViewModel : ViewModel() {

    val isAlive: Boolean

    /**
     * Stays null when no account component was available in init.
     */
    private var cachedComponent: KarmaFeatureComponent? = null

    init {
        val component = ComponentsManager.accountComponent()
        if (component != null) {
            isAlive = true
            cachedComponent = DaggerKarmaFeatureComponent
                    .builder()
                    .setAccountComponent(component)
                    .build()
        } else {
            isAlive = false
        }
    }

    val component: KarmaFeatureComponent
        get() {
            // This throws NullPointerException when isAlive is false, so callers must check
            // isAlive before reading the component.
            return cachedComponent!!
        }
}
