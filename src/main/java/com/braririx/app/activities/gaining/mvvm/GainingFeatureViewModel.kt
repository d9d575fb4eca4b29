/*
 * Keeps the dependency setup for one gaining feature screen inside a ViewModel, so it lives as
 * long as that ViewModel. The feature component is built once when the ViewModel is created, from
 * the constructor's three strings and the app-wide component. The router and message bus getters
 * pass straight through to the app component.
 */
package com.braririx.app.activities.gaining.mvvm

import androidx.lifecycle.ViewModel
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.app.AppComponent
import com.braririx.app.di.gaining.DaggerGainingFeatureComponent
import com.braririx.app.di.gaining.GainingFeatureComponent
import com.braririx.app.di.gaining.GainingFeatureModule
import com.braririx.app.userMessages.UserMessagesBus

class GainingFeatureViewModel(
    namespace: String,
    shortLink: String,
    avatarURL: String
) : ViewModel() {
    val isAlive: Boolean = true

    /**
     * Built eagerly at construction. This works even though appComponent is declared below,
     * because appComponent is a getter with no backing field.
     */
    private var cachedFeatureComponent: GainingFeatureComponent? = DaggerGainingFeatureComponent
        .builder()
        .setComponent(appComponent)
        .setModule(GainingFeatureModule(namespace = namespace, shortLink = shortLink, avatarURL = avatarURL))
        .build()

    val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    /**
     * Returns the component built at construction, and throws IllegalStateException only if the
     * cached field is null.
     */
    fun getFeatureComponent(): GainingFeatureComponent = cachedFeatureComponent
        ?: throw IllegalStateException("Проверь изначально флаг isAlive!")

    val activityRouter: ActivityRouter
        get() = appComponent.activityRouter()

    val userMessagesBus: UserMessagesBus
        get() = appComponent.userMessagesBus()
}
