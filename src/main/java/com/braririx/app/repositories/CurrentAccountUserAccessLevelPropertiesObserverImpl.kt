/*
 * Observes the current account's user access level properties through
 * AbsAccountComponentDataObserver, as one app-scoped injected instance. The base class receives
 * the components manager and the state holder factory. This subclass only chooses which repository
 * to read from a given AccountComponent: its userAccessLevelPropertiesRepository.
 */
package com.braririx.app.repositories

import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.model.user.UserAccessLevelProperties
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

import javax.inject.Inject

@AppScope
class CurrentAccountUserAccessLevelPropertiesObserverImpl @Inject constructor(
        componentsManager: IComponentsManager,
        stateHolderFactory: StateHolderFactory
): AbsAccountComponentDataObserver<UserAccessLevelProperties>(componentsManager, stateHolderFactory),
        CurrentAccountUserAccessLevelPropertiesObserver {

    override fun getRepository(component: AccountComponent): NCommonRepository<UserAccessLevelProperties> {
        return component.userAccessLevelPropertiesRepository()
    }

}
