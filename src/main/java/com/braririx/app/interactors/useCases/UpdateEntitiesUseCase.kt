/*
 * Contract for refreshing one or more entity kinds from the API as a Completable.
 */
package com.braririx.app.interactors.useCases

import com.braririx.app.api.Api

import io.reactivex.Completable

interface UpdateEntitiesUseCase {
    fun execute(vararg entities: Api.Entity): Completable
}
