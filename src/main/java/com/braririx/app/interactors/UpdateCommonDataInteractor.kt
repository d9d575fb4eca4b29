/*
 * Declares refresh operations for six shared data sets, each offered in three forms: a plain call,
 * a Completable, and a Completable with a UI suffix.
 */
package com.braririx.app.interactors

import io.reactivex.Completable

interface UpdateCommonDataInteractor {
    fun updateKarmaState()
    fun updateServerProperties()
    fun updateUserAccessLevelProperties()
    fun updateUserPoints()
    fun updateClientAppProperties()
    fun updateAccountsBundleState()

    /**
     * Completable forms let callers chain or wait on each refresh and receive its completion or
     * error.
     */
    fun updateKarmaStateCompletable(): Completable
    fun updateServerPropertiesCompletable(): Completable
    fun updateUserAccessLevelPropertiesCompletable(): Completable
    fun updateUserPointsCompletable(): Completable
    fun updateClientAppPropertiesCompletable(): Completable
    fun updateAccountsBundleStateCompletable(): Completable

    /**
     * UI-suffixed forms mirror the Completable set one to one, covering the same six data sets.
     */
    fun updateKarmaStateCompletableUI(): Completable
    fun updateServerPropertiesCompletableUI(): Completable
    fun updateUserAccessLevelPropertiesCompletableUI(): Completable
    fun updateUserPointsCompletableUI(): Completable
    fun updateClientAppPropertiesCompletableUI(): Completable
    fun updateAccountsBundleStateCompletableUI(): Completable

    fun shutdown()
}
