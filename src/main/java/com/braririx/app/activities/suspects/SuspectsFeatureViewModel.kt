/*
 * Checks once, at construction, whether an account component exists, and records the answer in
 * isAlive. appComponent is fetched from ComponentsManager again on every read.
 */
package com.braririx.app.activities.suspects

import androidx.lifecycle.ViewModel
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.app.AppComponent

class SuspectsFeatureViewModel : ViewModel() {

    val isAlive: Boolean
    /**
     * Assigned only when isAlive is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountComponent: AccountComponent
    val appComponent: AppComponent
        get() = ComponentsManager.appComponent()

    init {
        val accountComponent = ComponentsManager.accountComponent()
        if (accountComponent != null) {
            isAlive = true
            this.accountComponent = accountComponent
        } else {
            isAlive = false
        }
    }
}
