/*
 * Contract for a one-shot refresh of bookmarked users, reported as a Completable.
 */
package com.braririx.app.interactors.authorization.useCase

import io.reactivex.Completable

interface RefreshFaveUsersUseCase {
    fun execute(): Completable
}
