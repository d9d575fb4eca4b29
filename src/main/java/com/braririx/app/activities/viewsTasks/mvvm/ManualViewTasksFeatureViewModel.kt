/*
 * ViewModel that opens the feature's dependency component once, at construction, under the account
 * component, and records whether that succeeded.
 */
package com.braririx.app.activities.viewsTasks.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.manualViewTasks.ManualViewTasksComponent

class ManualViewTasksFeatureViewModel: ViewModel() {

    private var _component: ManualViewTasksComponent? = null
    /**
     * Reading this while isAlive is false throws a NullPointerException, so callers check isAlive
     * first.
     */
    val component: ManualViewTasksComponent
        get() = _component!!

    /**
     * Set only in init and never changed, so it tells whether an account component existed when
     * this ViewModel was created.
     */
    val isAlive: Boolean

    init {
        // The feature component can only be opened while an account component exists
        if(ComponentsManager.accountComponent() != null) {
            isAlive = true
            _component = ComponentsManager.open(AccountComponent::class.java, ManualViewTasksComponent::class.java) {
                it.manualViewTasksComponentBuilder().build()
            }
        } else {
            isAlive = false
            _component = null
        }
    }
}
