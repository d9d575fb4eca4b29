package com.braririx.app.interactors

import com.braririx.app.api.Api
import com.braririx.app.api.EntitiesUpdater
import com.braririx.app.coroutines.CoroutinesPoolsProvider
import com.braririx.app.di.DependencyLifecycleManager
import com.braririx.app.di.account.AccountScope
import com.braririx.app.model.giftCode.CrystalsGiftCodeReward
import com.braririx.app.model.giftCode.GiftCodeRewardPack
import com.braririx.app.model.giftCode.KarmaGiftCodeReward
import com.braririx.app.model.giftCode.PremiumGiftCodeReward
import com.braririx.app.model.giftCode.SlotsGiftCodeReward
import com.braririx.app.throwables.OtherJsMethodResultException
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Spends a gift code (consumePromoCode) for the account: the reward goes to observeReward, the
 * entities the answer carries (points, access level) to their storages, and a refusal to the
 * "gift_code" user messages.
 */
@AccountScope
class UseGiftInteractorImpl @Inject constructor(
        stateHolderFactory: StateHolderFactory,
        private val coroutinesPoolsProvider: CoroutinesPoolsProvider,
        private val api: Api,
        private val userMessagesBus: UserMessagesBus,
        private val schedulersProvider: SchedulersProvider,
        private val entitiesUpdater: EntitiesUpdater,
        dependencyLifecycleManager: DependencyLifecycleManager
) : UseGiftCodeInteractor, StateOwnerImplementation<UseGiftCodeInteractor.State>, DependencyLifecycleManager.Owner {

    override val stateHolder: StateHolder<UseGiftCodeInteractor.State> = stateHolderFactory.create(UseGiftCodeInteractor.State.STUB)

    /**
     * Subscribers get only the rewards that come after they subscribe. A relay never ends with an
     * error.
     */
    private val rewardRelay = PublishRelay.create<GiftCodeRewardPack>()
    /**
     * A plain Job: every failure is caught inside the launch, so one failed call does not cancel
     * the job for later codes.
     */
    private val job = Job()

    init {
        dependencyLifecycleManager.registerWeakObserver(this)
    }

    override fun observeReward(): Observable<GiftCodeRewardPack> = rewardRelay

    /**
     * Same relay, delivered on the UI scheduler.
     */
    override fun observeRewardOnUI(): Observable<GiftCodeRewardPack> = rewardRelay.observeOn(schedulersProvider.ui)

    /**
     * One code at a time: a call while another is in progress is ignored.
     */
    override fun use(giftCode: String) {
        // Checked and set on the caller's thread before the launch.
        if (stateHolder.state.progress) return
        stateHolder.set(UseGiftCodeInteractor.State(progress = true, giftCode = giftCode))

        GlobalScope.launch(coroutinesPoolsProvider.io + job) {
            try {
                val result = api.consumePromoCode(giftCode)
                // Runs before the OK check, so a refused answer still updates the storages.
                entitiesUpdater.from(result)
                // A refusal is thrown so that the catch sends it to the "gift_code" messages like
                // any other failure.
                if (!result.isOk) throw OtherJsMethodResultException(result)
                // Nothing goes to the relay unless the whole reward parses.
                rewardRelay.accept(result.data.getJSONObject("reward").toRewardPack())
            } catch (throwable: Throwable) {
                userMessagesBus.send(SCOPE, throwable)
            } finally {
                // Runs on success, failure and cancellation, and keeps the giftCode in the state.
                stateHolder.set(UseGiftCodeInteractor.State(progress = false, giftCode = giftCode))
            }
        }
    }

    override fun onDestroy() {
        job.cancel()
    }

    /**
     * All four rewards and their fields must be present. A missing one throws JSONException, so,
     * for example, no "premium" object fails the whole pack.
     */
    private fun JSONObject.toRewardPack() = GiftCodeRewardPack(
            crystalsReward = CrystalsGiftCodeReward(amount = getJSONObject("crystals").getInt("amount")),
            karmaReward = KarmaGiftCodeReward(amount = getJSONObject("karma").getInt("amount")),
            slotsReward = SlotsGiftCodeReward(amount = getJSONObject("slots").getInt("amount")),
            premiumReward = PremiumGiftCodeReward(daysDuration = getJSONObject("premium").getInt("daysDuration"))
    )

    companion object {
        private const val SCOPE = "gift_code"
    }
}
