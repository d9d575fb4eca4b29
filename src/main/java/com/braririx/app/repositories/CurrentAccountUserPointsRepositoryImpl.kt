/*
 * Observes the current account's user points by reusing AbsAccountComponentDataObserver, as one
 * app-scoped injected instance. It supplies only the repository choice, the userPointsRepository
 * of the given AccountComponent, and exposes the result through CurrentAccountUserPointsObserver.
 */
package com.braririx.app.repositories

import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.di.scopes.AppScope
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.common.valueRepository.NCommonRepository

import javax.inject.Inject

@AppScope
class CurrentAccountUserPointsRepositoryImpl @Inject constructor(
        componentsManager: IComponentsManager,
        stateHolderFactory: StateHolderFactory
): AbsAccountComponentDataObserver<UserPoints>(componentsManager, stateHolderFactory),
        CurrentAccountUserPointsObserver {

    override fun getRepository(component: AccountComponent): NCommonRepository<UserPoints> {
        return component.userPointsRepository()
    }

}
