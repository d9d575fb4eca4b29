/*
 * Performs an energy-to-crystals exchange through the Api and reports how much was spent and how
 * much was received. One blocking api call returns both the new energy state and an exchangedValue
 * object. The energy state is parsed into UserPoints and KarmaState and pushed into their
 * repositories, and the ExchangeResult is built from exchangedValue. Disposal is checked between
 * steps so that a subscriber that has gone away gets no emission, but repository pushes already
 * made stay applied.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.model.KarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.KarmaStateRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import javax.inject.Inject

class ExchangeKarmaInteractorImpl @Inject constructor(
    private val api: Api,
    private val userPointsRepository: UserPointsRepository,
    private val karmaStateRepository: KarmaStateRepository,
    private val errorsHandler: ErrorsHandler,
    private val schedulersProvider: SchedulersProvider
) : ExchangeKarmaInteractor {

    companion object {
        private const val TAG = "ExchangeKarmaInteractor"
    }

    /**
     * Exchange runs on the io scheduler, errors go to errorsHandler, and the result is delivered
     * on the ui scheduler. If the result is not ok, an error is emitted.
     */
    override fun executeOnUI(): Single<ExchangeKarmaInteractor.ExchangeResult> = Single.create<ExchangeKarmaInteractor.ExchangeResult> {emitter ->
        try {
            // A subscriber that disposed before the io scheduler ran this block causes no api call
            // at all.
            if(emitter.isDisposed) return@create

            val result = api.exchangeEnergyToCrystals()

            if(result.isOk) {
                val userPoints = UserPoints.ofRaw(result.data.getJSONObject("energyState"))
                val karmaState = KarmaState.of(result.data.getJSONObject("energyState"))

                // Both repositories are updated before the result is emitted, so their observers
                // see the new state even if the caller disposes right after.
                userPointsRepository.pushBlocking(userPoints)
                karmaStateRepository.pushBlocking(karmaState)

                if(emitter.isDisposed) return@create
                // If exchangedValue holds spentEnergy 100 and gotCrystals 5, the emitted result is
                // ExchangeResult(5, 100), with crystals first and energy second.
                val spentEnergy = result.data.getJSONObject("exchangedValue").getInt("spentEnergy")
                val gotCrystals = result.data.getJSONObject("exchangedValue").getInt("gotCrystals")

                if(emitter.isDisposed) return@create
                emitter.onSuccess(ExchangeKarmaInteractor.ExchangeResult(gotCrystals, spentEnergy))
            } else if(!emitter.isDisposed) {
                emitter.onError(OtherJsMethodResultException(result))
            }
        } catch (error: Throwable) {
            // Exceptions from the api call, the JSON reads or the repository pushes all land here.
            // Once the emitter is disposed, they are dropped instead of passed to onError.
            if(emitter.isDisposed) return@create
            emitter.onError(error)
        }
    }.subscribeOn(schedulersProvider.io)
        .doOnError(errorsHandler.rxHandler())
        .observeOn(schedulersProvider.ui)

    private enum class RestoreResult {
        OK,
        NOT_ENOUGH_KARMA,
        ELSE;

        companion object
    }
}
