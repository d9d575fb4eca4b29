/*
 * Standalone Dagger component for the referral system screen that lists AccountComponent as a
 * dependency instead of being its subcomponent. It can use only what AccountComponent exposes
 * through its own provision methods. Its methods hand the view model and shared objects to
 * callers.
 */
package com.braririx.app.di.referralSystem

import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.android.ActivityRouter
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.repositories.ReferralCodeRepository
import com.braririx.app.repositories.ReferralSystemScreenStringsRepository
import com.braririx.app.userMessages.UserMessagesBus

import dagger.Component

/**
 * Bindings marked ReferralSystemScope are cached once per instance of this component.
 */
@ReferralSystemScope
@Component(
        modules = [ReferralSystemModule::class],
        dependencies = [AccountComponent::class]
)
interface ReferralSystemComponent {
    fun provideReferralSystemViewModule(): ReferralSystemViewModel
    fun getActivityRouter(): ActivityRouter
    fun userMessageBus(): UserMessagesBus
    fun referralCodeRepository(): ReferralCodeRepository
    /**
     * Declared as a property; Dagger treats its getter like the provision functions above.
     */
    val referralSystemScreenStringsRepository: ReferralSystemScreenStringsRepository
}
