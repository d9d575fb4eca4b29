/*
 * Exposes account-rating state to the UI as a Binder of Rx streams and runs refresh and invalidate
 * operations. Construction starts a refresh with no ad, while refresh and invalidate each first
 * ask the ads manager to try an interstitial. Each operation's progress relay turns true on
 * subscribe and false when it finishes, errors or is disposed. All operation subscriptions go into
 * one CompositeDisposable, which onCleared disposes.
 */
package com.braririx.app.mvvm

import androidx.lifecycle.ViewModel
import com.braririx.app.ads.manager.AdsManager
import com.braririx.app.interactors.profileRating.GetAccountRatingInteractor
import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractor
import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractor
import com.braririx.app.model.AccountRating
import com.braririx.app.utils.rx.STUB_0
import com.braririx.app.utils.rx.STUB_1
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AccountRatingViewModel(
    getAccountRatingInteractor: GetAccountRatingInteractor,
    private val adsManager: AdsManager,
    private val refreshAccountRatingInteractor: RefreshAccountRatingInteractor,
    private val invalidateAccountRatingInteractor: InvalidateAccountRatingInteractor
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val refreshProgress = BehaviorRelay.createDefault(false)
    private val invalidateProgress = BehaviorRelay.createDefault(false)

    data class Binder(
        val lowRating: Observable<Boolean>,
        val rating: Observable<AccountRating>,
        val refreshProgress: Observable<Boolean>,
        val invalidateProgress: Observable<Boolean>
    )

    /**
     * Filled only as a side effect while binder.rating is subscribed; binder.lowRating takes just
     * one value and then completes, so later changes reach only rating.
     */
    private val lowRating = BehaviorRelay.create<Boolean>()

    val binder = Binder(
        lowRating.take(1),
        getAccountRatingInteractor.observeOnUI()
            .filter { it.value != null }
            .map { it.value!! }
            .doOnNext { lowRating.accept(it.lowRating) },
        refreshProgress,
        invalidateProgress
    )

    init {
        refreshWithoutAds()
    }

    fun refresh() {
        adsManager.tryShowInterstitial()
        refreshWithoutAds()
    }

    private fun refreshWithoutAds() {
        disposables.add(refreshAccountRatingInteractor.executeOnUI()
            .doOnSubscribe { refreshProgress.accept(true) }
            .doFinally { refreshProgress.accept(false) }
            .subscribe(STUB_0, STUB_1))
    }

    fun invalidate() {
        adsManager.tryShowInterstitial()
        disposables.add(invalidateAccountRatingInteractor.executeOnUI()
            .doOnSubscribe { invalidateProgress.accept(true) }
            .doFinally { invalidateProgress.accept(false) }
            .subscribe(STUB_0, STUB_1))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
