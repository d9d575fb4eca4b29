/*
 * Claims the pending inviter reward through a blocking API call on the io scheduler and maps the
 * result code to one of three outcomes. A successful claim stores the new inviter reward and user
 * points. It then posts a Reward with the gained crystals and karma to a private bus, which
 * observeRewardUI exposes on the ui scheduler, while executeUI itself only yields Unit. When there
 * is no reward, the inviter stats are just refreshed; any other code is an error passed to the
 * errors handler.
 */
package com.braririx.app.interactors

import android.util.Log
import com.torbelia.rxbus.RxBus
import com.braririx.app.api.Api
import com.braririx.app.di.account.AccountScope
import com.braririx.app.helpers.ErrorsHandler
import com.braririx.app.interactors.ConsumeRewardsForReferralsInteractor.Reward
import com.braririx.app.model.InviterReward
import com.braririx.app.model.user.UserPoints
import com.braririx.app.repositories.InviterStatsRepository
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.utils.rx.SchedulersProvider
import com.braririx.app.utils.rx.emmitItem
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

@AccountScope
class ConsumeRewardsForReferralsInteractorImpl @Inject constructor(private val userPointsRepository: UserPointsRepository,
                                                                   private val inviterStatsRepository: InviterStatsRepository,
                                                                   private val api: Api,
                                                                   private val errorsHandler: ErrorsHandler,
                                                                   private val schedulersProvider: SchedulersProvider
) : ConsumeRewardsForReferralsInteractor {
    /**
     * There is one bus per instance, and with the class in AccountScope, rewards posted by
     * executeUI reach observers of the same account's observeRewardUI.
     */
    private val rxBus = RxBus()

    override fun observeRewardUI(): Observable<ConsumeRewardsForReferralsInteractor.Reward> {
        return rxBus
                .observe(ConsumeRewardsForReferralsInteractor.Reward::class.java)
                .observeOn(schedulersProvider.ui)
    }

    override fun executeUI(): Single<Unit> {
        return emmitItem<Unit> {
            val result = api.consumeInviterReward()

            when(ConsumeRewardResult.parse(result.resultCode)) {
                ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.OK -> {
                    val data = result.data

                    // This parse is outside any try, so a missing inviterReward ends the call with
                    // an error before any repository changes.
                    val inviterReward = InviterReward.of(data.getJSONObject("inviterReward"))

                    inviterStatsRepository.atomicUpdate { inviterStats ->
                        inviterStats?.copy(reward = inviterReward)
                    }

                    // A bad balance is only logged, which leaves the reward update above in place
                    // and still posts the Reward.
                    try {
                        val userPoints = UserPoints.ofRaw(data)
                        userPointsRepository.pushBlocking(userPoints)
                    } catch (e: Throwable) {
                        Log.e(TAG, "Разраб сервара все еще лох!", e)
                    }

                    // These fields are read after both stores are updated, so if
                    // consumedInviterReward is missing, the stores already hold the new state when
                    // the error is raised.
                    rxBus.post(
                            Reward(
                                    gottenCrystals = data.getJSONObject("consumedInviterReward").getInt("crystalsSum"),
                                    gottenKarma = data.getJSONObject("consumedInviterReward").getInt("energySum")
                            )
                    )
                }

                ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.NO_REWARD -> {
                    // Тут все ничего... на всякий случай просто освежим.
                    inviterStatsRepository.refreshBlocking()
                }

                // Any code other than 0 or 1 is reported as a failure carrying the whole result;
                // the errors handler sits before observeOn, so it runs off the ui thread.
                ConsumeRewardsForReferralsInteractorImpl.ConsumeRewardResult.OTHER -> {
                    throw OtherJsMethodResultException(result)
                }
            }
        }
                .subscribeOn(schedulersProvider.io)
                .doOnError(errorsHandler.rxHandler())
                .observeOn(schedulersProvider.ui)
    }

    private enum class ConsumeRewardResult {
        OK, NO_REWARD, OTHER;

        companion object {
            /**
             * Example: 0 gives OK, 1 gives NO_REWARD, and 2 or -1 both give OTHER.
             */
            fun parse(resultCode: Int): ConsumeRewardResult {
                return when(resultCode) {
                    0 -> OK
                    1 -> NO_REWARD
                    else -> OTHER
                }
            }
        }
    }

    companion object {
        private const val TAG = "ConsumeRewardsForReferralsInteractorImpl"
    }
}
