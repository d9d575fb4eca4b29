/*
 * Exposes a stream of the currently selected TOP target user.
 */
package com.braririx.app.interactors.top.useCases

import com.braririx.app.model.top.TOPTargetUser

import io.reactivex.Flowable

interface GetSelectedTOPTargetUserUseCase {
    fun observe(): Flowable<TOPTargetUser>
}
