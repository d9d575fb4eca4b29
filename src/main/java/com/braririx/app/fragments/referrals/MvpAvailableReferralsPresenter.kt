/*
 * Drives the available-referrals screen. On first attach it subscribes to the paginator's paged
 * list, the paginator's loading state and the user's points, and forwards each of them to the view
 * state. The list stream and the state stream each supply one half of the bottom-loader flag,
 * which is recomputed from both cached halves. Reload, next-page and profile actions are passed
 * straight through.
 */
package com.braririx.app.fragments.referrals

import androidx.lifecycle.Observer
import com.arellomobile.mvp.InjectViewState
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper
import com.braririx.app.interactors.AvailableReferralsPaginator
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.UserPointsRepository
import com.braririx.app.storages.referrals.AvailableReferralEntity

@InjectViewState
class MvpAvailableReferralsPresenter(private val availableReferralsPaginator: AvailableReferralsPaginator,
                                     private val userPointsRepository: UserPointsRepository,
                                     private val instagramUserDialogHelper: InstagramUserDialogHelper):
        MvpRxPresenter<MvpAvailableReferralsView>() {

    companion object {
        private const val TAG = "MvpAvailableReferralsPresenter"
    }

    /**
     * Last seen list size and next-page flag, cached so each stream can recompute the loader flag
     * using the other stream's latest value.
     */
    private var itemsCount: Int = 0
    private var hasNextPage: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Local to this attach and captured by the observer, so the empty-list reload check runs
        // on the first non-null list only.
        var initiated = false
        availableReferralsPaginator.referrals.observe(this, Observer {
            viewState.setItemsList(it)
            // The first non-null list that turns out empty triggers a reload
            if (!initiated && it !== null) {
                initiated = true
                if (it.size == 0) {
                    availableReferralsPaginator.reload()
                }
            }
            // A null list counts as zero items, which hides the bottom loader.
            it?.let { list -> updateLoadingBottomState(itemsCount = list.size) } ?: updateLoadingBottomState(itemsCount = 0)
        })
        availableReferralsPaginator.observeStateWithStartOnUI()
                .subscribe{
                    // The reloading flag picks which of the two update_state commands is sent, and
                    // hasNextPage then updates its half of the loader flag.
                    if (it.reloading) viewState.onUpdateStarted() else viewState.onUpdateFinished()
                    updateLoadingBottomState(hasNextPage = it.hasNextPage)
                }.bind()
        userPointsRepository.observeWithStart().subscribe {
            // Crystals are pushed only when the points value is present; an empty value leaves the
            // last shown count unchanged.
            it.useIfPresent { viewState.setUserCrystals(it.crystals) }
        }.bind()
    }

    /**
     * Each caller passes one argument, and the other defaults to its cached value; both are saved
     * before the view is told. For example, 5 items with hasNextPage false gives false, and a
     * later state with hasNextPage true gives true using the cached 5.
     */
    private fun updateLoadingBottomState(itemsCount: Int = this.itemsCount,
                                         hasNextPage: Boolean = this.hasNextPage) {
        this.itemsCount = itemsCount
        this.hasNextPage = hasNextPage
        viewState.setHasNext(itemsCount > 0 && hasNextPage)
    }

    fun reload() = availableReferralsPaginator.reload()

    fun loadNextPage() = availableReferralsPaginator.loadNextPage()

    /**
     * Shows the dialog helper with the entry's short profile link.
     */
    fun openProfile(data: AvailableReferralEntity) {
        instagramUserDialogHelper.show(data.profileShortLink)
    }
}
