/*
 * Spends the daily bonus through a blocking API call on the io scheduler and delivers the consumed
 * crystals and karma on the ui scheduler. On success, and on a failed result that still carries
 * data, two helpers first refresh the stored user points and the feed's daily bonus state. Errors
 * from the chain are also sent to the message bus under the "dashboard" key.
 */
package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.model.user.UserPoints
import com.braririx.app.model.user.feed.DailyBonusState
import com.braririx.app.repositories.FeedRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject

class ConsumeDailyBonusInteractorImpl @Inject constructor(
        private val api: Api,
        private val schedulersProvider: SchedulersProvider,
        private val userPointsRepository: UserPointsRepository,
        private val userMessagesBus: UserMessagesBus,
        private val feedRepository: FeedRepository
) : ConsumeDailyBonusInteractor {

    /**
     * Exceptions thrown inside the create block, such as a JSONException from a missing field,
     * reach the emitter as errors, so they also pass through doOnError.
     */
    override fun executeUI(): Single<ConsumeDailyBonusResult> {
        return Single.create<ConsumeDailyBonusResult> { emitter ->
            if (emitter.isDisposed) return@create
            val result = api.consumeDailyBonus()
            if (result.isOk) {
                val data = result.data

                // The stores are updated before the consumed amounts are read, so a response
                // without consumedDailyBonus still refreshes points and bonus state, then fails.
                updateUserPointsFrom(data)
                updateDailyBonusStateFrom(data)

                val consumed = data.getJSONObject("consumedDailyBonus")
                val points = consumed.getInt("points")
                val energy = consumed.getInt("energy")

                if (emitter.isDisposed) return@create
                emitter.onSuccess(ConsumeDailyBonusResult(
                        consumedCrystals = points,
                        consumedKarma = energy
                ))
            } else {
                if (emitter.isDisposed) return@create
                val data = result.data
                // A failed result may still describe the current balance and bonus state, and
                // these are applied only when data is present.
                if (data != null) {
                    updateUserPointsFrom(data)
                    updateDailyBonusStateFrom(data)
                }
                emitter.onError(OtherJsMethodResultException(result))
            }
        }
                .doOnError { userMessagesBus.send("dashboard", it) }
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
    }

    /**
     * Any Throwable from parsing or pushing is caught and dropped, so a malformed balance never
     * changes which outcome executeUI emits.
     */
    private fun updateUserPointsFrom(json: JSONObject) {
        try {
            val userPoints = UserPoints.ofRaw(json)
            userPointsRepository.pushBlocking(userPoints)
        } catch (e: Throwable) {}
    }

    private fun updateDailyBonusStateFrom(json: JSONObject) {
        try {
            val dailyBonusState = DailyBonusState.of(json.getJSONObject("dailyBonusState"))

            // A null feed stays null; only an existing feed gets the new state.
            feedRepository.atomicUpdate { feed ->
                feed?.copy(dailyBonusState = dailyBonusState)
            }
        } catch (e: Throwable) {

        }
    }

    companion object {
        private const val TAG = "ConsumeDailyBonusInteractor"
    }
}
