/*
 * Provides RefreshFaveUsersUseCase by building RefreshFaveUsersUseCaseImpl from the graph's
 * ApiFactory, BookmarksRepository and InstUsersDAO.
 */
package com.braririx.app.di.reauthentication

import com.braririx.app.base.BaseActivity
import com.braririx.app.factories.ApiFactory
import com.braririx.app.interactors.authorization.useCase.RefreshFaveUsersUseCase
import com.braririx.app.interactors.authorization.useCase.RefreshFaveUsersUseCaseImpl
import com.braririx.app.repositories.BookmarksRepository
import com.braririx.app.storages.instagram.InstUsersDAO

import dagger.Module
import dagger.Provides

@Module
class ReauthenticationModule(private val activity: BaseActivity) {
    /**
     * Unscoped, so each injection of RefreshFaveUsersUseCase gets a new implementation instance.
     */
    @Provides
    fun refreshFaveUsersUseCase(
        apiFactory: ApiFactory,
        bookmarksRepository: BookmarksRepository,
        instUsersDAO: InstUsersDAO
    ): RefreshFaveUsersUseCase = RefreshFaveUsersUseCaseImpl(apiFactory, bookmarksRepository, instUsersDAO)
}
