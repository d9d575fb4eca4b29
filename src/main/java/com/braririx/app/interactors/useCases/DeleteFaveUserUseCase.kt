/*
 * Contract for removing a bookmarked user by Instagram ID, completing with no value.
 */
package com.braririx.app.interactors.useCases

import io.reactivex.Completable

interface DeleteFaveUserUseCase {
    fun deleteByInstagramID(instagramID: String): Completable
}
