/*
 * Contract exposing one Completable that refreshes accounts' user points.
 */
package com.braririx.app.interactors

import io.reactivex.Completable

interface RefreshAccountsUserPointsInteractor {
    fun executeOnUI(): Completable
}
