/*
 * Declares a single Completable operation, implemented by InvalidateAccountRatingInteractorImpl.
 */
package com.braririx.app.interactors.profileRating

import io.reactivex.Completable

interface InvalidateAccountRatingInteractor {

    fun executeOnUI(): Completable
}
