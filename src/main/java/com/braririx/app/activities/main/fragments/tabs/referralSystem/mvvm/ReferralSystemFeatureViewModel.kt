/*
 * Builds the referral-system dependency component once, when the view model is created, from the
 * account component if one exists. isAlive records whether that worked, and component throws when
 * it did not.
 */
package com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm

import androidx.lifecycle.ViewModel

import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.referralSystem.DaggerReferralSystemComponent
import com.braririx.app.di.referralSystem.ReferralSystemComponent

class ReferralSystemFeatureViewModel: ViewModel() {
    val isAlive: Boolean
    /**
     * Callers should check isAlive first: with no account component at construction,
     * cachedComponent stays null and every read throws.
     */
    val component: ReferralSystemComponent get() = cachedComponent ?: throw IllegalStateException("ReferralSystemComponent is not initiated!")

    private val cachedComponent: ReferralSystemComponent?

    init {
        // vals cannot be assigned inside lambdas, so the branches are plain if/else.
        val accountComponent = ComponentsManager.accountComponent()
        if (accountComponent != null) {
            cachedComponent = DaggerReferralSystemComponent.builder()
                .accountComponent(accountComponent)
                .build()
            isAlive = true
        } else {
            cachedComponent = null
            isAlive = false
        }
    }
}
