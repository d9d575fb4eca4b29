/*
 * Declares a single Completable operation, implemented by RefreshAccountRatingInteractorImpl.
 */
package com.braririx.app.interactors.profileRating

import io.reactivex.Completable

interface RefreshAccountRatingInteractor {

    fun executeOnUI(): Completable
}
