/*
 * Declares a UI-facing refresh of karma-related data as a Completable.
 */
package com.braririx.app.interactors.karma

import io.reactivex.Completable

interface RefreshKarmaStatsInteractor {
    fun refreshUI(): Completable
}
