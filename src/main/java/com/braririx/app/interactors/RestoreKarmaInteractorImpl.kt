/*
 * Restores the user's energy with a blocking API call and caches the result. executeOnUI runs the
 * call on the io scheduler. On success the "energyState" object is parsed into UserPoints and
 * KarmaState and both are pushed to their repositories; otherwise an OtherJsMethodResultException
 * is raised. Errors pass through the errors handler, and the outcome is delivered on the ui
 * scheduler.
 */
package com.braririx.app.interactors

import com.torbelia.scout.Scout
import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.KarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Completable
import javax.inject.Inject

class RestoreKarmaInteractorImpl @Inject constructor(
    private val api: Api,
    private val userPointsRepository: UserPointsRepository,
    private val karmaStateRepository: KarmaStateRepository,
    private val schedulersProvider: SchedulersProvider,
    private val errorsHandler: ErrorsHandler
) : RestoreKarmaInteractor {
    override fun executeOnUI(): Completable {
        return Completable.create {
            try {
                // Skips the network call when the subscriber was disposed before the work began.
                if(it.isDisposed) return@create
                val result = api.restoreEnergy()
                Scout.i(TAG, { "Результат восстановления кармы: $result" })
                if(result.isOk) {
                    val energyJson = result.data.getJSONObject("energyState")
                    val userPoints = UserPoints.ofRaw(energyJson)
                    val karmaState = KarmaState.of(energyJson)
                    // Both repositories are updated before completion, so subscribers can read
                    // fresh data once onComplete arrives.
                    userPointsRepository.pushBlocking(userPoints)
                    karmaStateRepository.pushBlocking(karmaState)
                    // Disposal here only suppresses completion, because both repositories already
                    // hold the new state.
                    if(it.isDisposed) return@create
                    it.onComplete()
                } else {
                    it.onError(OtherJsMethodResultException(result))
                }
            } catch (t: Throwable) {
                // Covers failures from the API call, JSON parsing and repository pushes; after
                // disposal they are dropped instead of emitted.
                if(it.isDisposed) return@create
                it.onError(t)
            }
        }
            .subscribeOn(schedulersProvider.io)
            .doOnError(errorsHandler.rxHandler())
            .observeOn(schedulersProvider.ui)
    }

    companion object {
        private const val TAG = "RestoreKarmaInteractor"
    }
}
