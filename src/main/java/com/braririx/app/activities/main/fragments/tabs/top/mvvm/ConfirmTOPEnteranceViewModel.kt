/*
 * Loads the selected target user into a replaying stream on construction, and `enter` runs the
 * entry request for a package while reporting progress and then signalling that the screen should
 * close. Errors from either source go to user messages under "top". The finish signal is saved to
 * a Bundle in writeTo and re-emitted by readFrom. All subscriptions share one composite that is
 * disposed in onCleared.
 */
package com.braririx.app.activities.main.fragments.tabs.top.mvvm

import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.torbelia.scout.Scout
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.top.EnterTOPInteractor
import com.braririx.app.interactors.top.GetSelectedTOPTargetUserInteractor
import com.braririx.app.model.top.TOPTargetUser
import com.braririx.app.repositories.ClientAppPropertiesRepository
import com.braririx.app.userMessages.UserMessagesManager
import com.braririx.core.mvvm.ParcelableViewModel
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ConfirmTOPEnteranceViewModel(
    private val enterTOPInteractor: EnterTOPInteractor,
    private val userMessagesManager: UserMessagesManager,
    val adsManager: AdsManager,
    val clientAppPropertiesRepository: ClientAppPropertiesRepository,
    getSelectedTOPTargetUserInteractor: GetSelectedTOPTargetUserInteractor
) : ViewModel(), ParcelableViewModel {

    companion object {
        private const val TAG = "ConfirmTOPEnteranceViewModel"
    }

    /**
     * Both cases carry a duration and a start timestamp; only YES is emitted in this class, with a
     * fixed 400 ms duration.
     */
    sealed class Progress {
        data class YES(val duration: Long, val initialTime: Long) : Progress()
        data class NO(val duration: Long, val initialTime: Long) : Progress()
    }

    private val lifecycleDisposables = CompositeDisposable()

    val finish: Observable<Unit>
        get() = _finish
    /**
     * A BehaviorRelay keeps its last value, so a view that subscribes after finish was emitted
     * still receives it.
     */
    private val _finish = BehaviorRelay.create<Unit>()

    val progress: Observable<Progress>
        get() = _progress
    private val _progress = BehaviorRelay.create<Progress>()

    val data: Observable<TOPTargetUser>
        get() = _data
    private val _data = BehaviorRelay.create<TOPTargetUser>()

    init {
        // The relay itself is the success consumer; a failure reports the error and closes the
        // screen, because there is then no user to show.
        lifecycleDisposables.add(getSelectedTOPTargetUserInteractor.observeUI()
            .subscribe(_data) {
                userMessagesManager.send("top", it)
                _finish.accept(Unit)
            })
    }

    fun enter(packageID: Long) {
        enterTOPInteractor.enterOnUI(packageID)
            .doOnSubscribe {
                // Emitted at subscription, before the request runs, and stamped with the current
                // wall-clock time.
                _progress.accept(Progress.YES(400L, System.currentTimeMillis()))
            }
            .doFinally {
                // doFinally runs on success and on error, so the interstitial can appear either
                // way; it appears only if properties are present and the flag is set.
                clientAppPropertiesRepository.optional.useIfPresent {
                    if (it.ads_top_after_enter_action_enabled)
                        adsManager.tryShowInterstitial()
                }
                _finish.accept(Unit)
            }
            .subscribe({
                userMessagesManager.success("top")
            }, {
                Scout.e(TAG, "Не удалось стать в ТОП", it)
                userMessagesManager.send("top", it)
            }).also { lifecycleDisposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()

        lifecycleDisposables.dispose()
    }

    override fun writeTo(bundle: Bundle) {
        super.writeTo(bundle)

        // The relay has no value until finish is emitted, so this stores true only after that.
        bundle.putBoolean("finish", _finish.value == Unit)
    }

    override fun readFrom(bundle: Bundle) {
        super.readFrom(bundle)

        if (bundle.containsKey("finish") && bundle.getBoolean("finish", false))
            _finish.accept(Unit)

    }

}
