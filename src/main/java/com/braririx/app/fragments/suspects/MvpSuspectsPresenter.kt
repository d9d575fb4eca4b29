/*
 * Drives the check-suspects screen. On first view attach it subscribes to the checking state, the
 * search direction and the suspects count, and passes each one to the view state. It also starts a
 * coroutine that turns frozen events into a timeout dialog on the user message bus. Click handlers
 * delegate to the interactors, and onDestroy tears down the coroutine work.
 */
package com.braririx.app.fragments.suspects

import com.arellomobile.mvp.InjectViewState
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.implementation
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.android.ResourcesManager
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractor
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractor
import com.braririx.app.model.RichUserMessage
import com.braririx.app.model.core.RichText
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.CheckSuspectsDirectionRepository
import com.braririx.app.userMessages.UserMessagesBus
import com.braririx.app.utils.rx.SchedulersProvider

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

@InjectViewState
class MvpSuspectsPresenter
@Inject constructor(
        private val checkSuspectsInteractor: CheckSuspectsInteractor,
        private val removeAllSuspectsInteractor: RemoveAllSuspectsInteractor,
        private val extractSuspectsCountInteractor: ExtractSuspectsCountInteractor,
        private val adsManager: AdsManager,
        private val checkSuspectsDirectionRepository: CheckSuspectsDirectionRepository,
        private val schedulers: SchedulersProvider,
        private val userMessagesBus: UserMessagesBus,
        private val resourcesManager: ResourcesManager
) : MvpRxPresenter<MvpCheckSuspectsView>(), MainCoroutineScope by implementation(TAG) {
    companion object {
        private const val TAG = "MvpCheckFollowersPresenter"
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each emitted checking state is mapped through CheckingSuspectsState.from before it
        // reaches the view state.
        checkSuspectsInteractor
                .observeStateOnUI()
                .bindSubscribe { viewState.setCheckingSuspectsState(CheckingSuspectsState.from(it)) }

        // Handles one frozen event at a time and posts one dialog per event; it keeps running
        // until the event source ends or the scope is cancelled.
        launch {
            for (event in checkSuspectsInteractor.frozenEvents()) {
                val remainsTimeMinutes = event.remainsTimeMinutes
                val remainsTimeHours = TimeUnit.MINUTES.toHours(remainsTimeMinutes)
                // These are the minutes left after the whole hours; for example, 150 minutes gives
                // 2 hours plus 30 minutes.
                val remainsTimeMinutesPart = (remainsTimeMinutes - TimeUnit.HOURS.toMinutes(remainsTimeHours))

                // when at least an hour remains, the time is rounded to whole hours
                val text = if (remainsTimeHours > 0) {
                    // Under half an hour rounds down, otherwise up: 150 minutes shows 3 with the
                    // hours string, 89 minutes shows 1, and 45 minutes goes to the minutes branch
                    // and shows 45.
                    if (remainsTimeMinutesPart < 30)
                        "$remainsTimeHours ${resourcesManager.string(R.string.hours)}"
                    else
                        "${remainsTimeHours + 1} ${resourcesManager.string(R.string.hours)}"
                } else {
                    "$remainsTimeMinutesPart ${resourcesManager.string(R.string.minutes)}"
                }

                // The formatted duration fills the limit message pattern, and the dialog is posted
                // to the bus under the key "suspects".
                RichUserMessage.Dialog(
                        resourcesManager.string(R.string.frg_suspects_check_limit_title),
                        RichText.ofText(resourcesManager.string(R.string
                                .frg_suspects_check_limit_message_pattern, text)),
                        picture = resourcesManager.drawable(R.mipmap.img_timeout)
                ).run { userMessagesBus.post("suspects", this) }
            }
        }

        checkSuspectsDirectionRepository
                .directionObservable
                .observeOn(schedulers.ui)
                .bindSubscribe { direction ->
                    setDirection(direction)
                }

        // Pushes the repository's current direction at once, in addition to the later changes
        // delivered by the subscription above.
        setDirection(checkSuspectsDirectionRepository.direction)

        extractSuspectsCountInteractor
                .flowableOnUI
                .bindSubscribe {
                    viewState.setSuspectsCount(it)
                }
    }

    // Maps the repository's direction onto the view's own SearchDirection, one value to one value.
    private infix fun setDirection(direction: CheckSuspectsDirectionRepository.Direction) {
        when(direction) {
            CheckSuspectsDirectionRepository.Direction.NEWEST -> {
                viewState.setSearchDirection(MvpCheckSuspectsView.SearchDirection.NEWEST)
            }
            CheckSuspectsDirectionRepository.Direction.OLDEST -> {
                viewState.setSearchDirection(MvpCheckSuspectsView.SearchDirection.OLDEST)
            }
        }
    }

    // The interstitial attempt is made on every click, before the checking state is toggled.
    fun onClickFind() {
        adsManager.tryShowInterstitial()
        checkSuspectsInteractor.toggleState()
    }

    fun removeAllSuspects() {
        removeAllSuspectsInteractor.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the coroutine work started in onFirstViewAttach, including the frozen-event loop.
        cancelJobs()
        cancelScope()
    }
}
